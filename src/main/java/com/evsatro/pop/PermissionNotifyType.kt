package com.evsatro.pop

/**
 * The permission a PermissionNotifyPop explains, with its title and reason.
 */
enum class PermissionNotifyType(val title: String, val content: String) {
    CAMERA_STORAGE("相机和存储权限使用说明", "用于拍摄、选择和上传照片凭证"),
    LOCATION("位置权限使用说明", "用于获取您的位置，以便接单、导航和上报配送位置")
}
