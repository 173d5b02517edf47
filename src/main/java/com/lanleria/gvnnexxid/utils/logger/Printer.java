/*
 * Declares a logging front end with per-severity calls that take a message plus varargs arguments,
 * an error overload that also takes a Throwable, JSON and XML output, and a raw log call taking
 * priority, tag, message and throwable.
 */
package com.lanleria.gvnnexxid.utils.logger;

public interface Printer {
  /**
   * Returns a Printer, so a tag and method count can be set and a log call chained on the result.
   */
  Printer t(String tag, int methodCount);

  Settings init(String tag);

  Settings getSettings();

  void d(Object object);

  void d(String message, Object... args);

  void e(String message, Object... args);

  void e(Throwable throwable, String message, Object... args);

  void w(String message, Object... args);

  void i(String message, Object... args);

  void v(String message, Object... args);

  void wtf(String message, Object... args);

  void json(String json);

  void xml(String xml);

  void log(int priority, String tag, String message, Throwable throwable);

  void resetSettings();
}
