package com.evsatro.event

/** Asks the open screen of the given class to reload its data. */
class RefreshActivityEvent(val clazz: Class<*>)
