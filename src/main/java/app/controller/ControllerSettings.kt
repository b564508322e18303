/*
 * Fixed tuning values exposed through getters; createPipeline returns a new Pipeline per call.
 */
package app.controller

import update.Pipeline

class ControllerSettings {
  val maxRetries
    get() = 6

  val pageSize
    get() = 4

  val columnCount
    get() = 3

  fun createPipeline(): Pipeline {
    return Pipeline()
  }
}
