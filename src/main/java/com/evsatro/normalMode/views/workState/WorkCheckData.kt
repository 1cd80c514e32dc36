package com.evsatro.normalMode.views.workState

/**
 * One work check: checkStage 1 going on duty, 2 going off duty, 3 online spot check;
 * workStateCheckType 0 manual photo, 1 auto (workStateCheckTypeSub 2: Alipay face); expireTime in
 * ms (0 or null: no countdown); applyId the spot check's id; isFromManager true when opened from
 * the check list (CheckManagerListActivity).
 */
class WorkCheckData(
    val checkStage: Int,
    val workStateCheckType: Int,
    val needAttendance: Int? = null,
    val allowCourierState: Int? = null,
    var expireTime: Long? = null,
    val applyId: String? = null,
    val workStateCheckTypeSub: Int = 0,
    val isFromManager: Boolean? = false
)
