package com.lanleria.gvnnexxid.utils.logger;

/**
 * Logger settings that Printer.init and Printer.getSettings return; nothing reads any yet.
 */
public final class Settings {
}
