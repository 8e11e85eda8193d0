package tiles

import kotlin.coroutines.Continuation

/** The continuation a tile's toggle hands to its settings write; it resumes the click's coroutine. */
class TileContinuation(completion: Continuation<Unit>) : Continuation<Unit> by completion
