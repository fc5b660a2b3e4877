package base

/** Marks the activity that hosts the main screen's callbacks. */
interface ActivityCallbacks
