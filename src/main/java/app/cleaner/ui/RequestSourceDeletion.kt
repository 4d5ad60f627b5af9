/*
 * DeleteAction variant whose whole payload is a single Uri.
 */
package app.cleaner.ui

import android.net.Uri

data class RequestSourceDeletion(val uri: Uri) : DeleteAction()
