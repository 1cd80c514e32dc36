package com.evsatro.activity

/** The settings' team choice is the team choice of the login: the courier's teams, a tap switches. */
typealias SwitchTeamActivity = CheckMultiTeamActivity
