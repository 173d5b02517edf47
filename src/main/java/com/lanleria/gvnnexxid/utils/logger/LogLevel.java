package com.lanleria.gvnnexxid.utils.logger;

/**
 * Log level.
 */
public enum LogLevel {
  /**
   * Full logging.
   */
  FULL,
  /**
   * No logging.
   */
  NONE
}
