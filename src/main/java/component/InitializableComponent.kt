/*
 * Abstract subclass of LoggedComponent that only passes the logger through.
 */
package component

import logging.LogWrapper

internal abstract class InitializableComponent(logger: LogWrapper) : LoggedComponent(logger)
