/*
 * Holds an Android Context passed in at construction and exposes no members.
 */
package app.util

import android.content.Context

class AppContextHolder(private val context: Context)
