// Stand-in for Firebase's Kotlin entry point (firebase-common): Firebase.app is the default app.
package com.google.firebase

object Firebase

val Firebase.app: FirebaseApp
    get() = FirebaseApp.getInstance()
