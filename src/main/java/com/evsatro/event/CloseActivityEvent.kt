package com.evsatro.event

/** Asks the open screen of the given class to close. */
class CloseActivityEvent(val clazz: Class<*>)
