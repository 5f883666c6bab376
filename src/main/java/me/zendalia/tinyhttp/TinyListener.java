package me.zendalia.tinyhttp;

/**
 * Base interface used to show that the class is a TinyHttp request listener.
 */
public interface TinyListener {
}
