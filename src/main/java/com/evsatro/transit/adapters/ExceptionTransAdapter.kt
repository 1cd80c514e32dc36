package com.evsatro.transit.adapters

import com.evsatro.transit.model.Abnormal_log

/** The exception records of an order: what was reported, and when. */
class ExceptionTransAdapter : TwoLineAdapter<Abnormal_log>({ it.desc to it.create_time })
