// Stand-in for XXPermissions' callback (com.hjq.permissions), which no registry serves.
package com.hjq.permissions

interface OnPermissionCallback {
    fun onGranted(permissions: MutableList<String?>, all: Boolean)

    fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean)
}
