// Stand-in for Firebase's older Kotlin entry point (firebase-common-ktx): Firebase.app is the
// default app.
package com.google.firebase.ktx

import com.google.firebase.FirebaseApp

object Firebase

val Firebase.app: FirebaseApp
    get() = FirebaseApp.getInstance()
