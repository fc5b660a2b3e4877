package com.brabetra.tribalizer

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.flags.FlagBridge
import provider.ProviderConstants

/**
 * Content provider whose creation runs the startup check; data operations are no-ops.
 */
class AutoTribalizer : ContentProvider() {

    /**
     * No-op implementation.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    /**
     * No-op implementation.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * No-op implementation.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    /**
     * Providers are created before Application.onCreate, so this check runs early in process
     * start.
     */
    override fun onCreate(): Boolean {
        val context: Context = context!!
        // Reading this field makes sure ProviderConstants is initialized first
        ProviderConstants.mode
        // A cached result skips evaluation, so evaluate runs only while cachedState is null.
        val cached = FlagBridge.cachedState
        if (cached != null) {
            return cached
        }
        // The evaluation result becomes the provider's load result.
        return FlagBridge.evaluate(context.applicationContext, -1L)
    }

    /**
     * No-op implementation.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    /**
     * No-op implementation.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }
}
