package com.brabetra.pixels.ui.dialog.model

/**
 * The kinds of bottom dialog. A constant's name is the dialog's type tag, by which
 * DialogResultListener routes the tapped button.
 */
enum class DialogType {
    /** WRITE_SECURE_SETTINGS missing and Shizuku not installed: the adb route. */
    z,

    /** WRITE_SECURE_SETTINGS missing and Shizuku installed but not running. */
    A,

    /** Shizuku not installed: where to get it. */
    I
}
