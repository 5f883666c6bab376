package me.zendalia.tinyhttp.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Provides a way to mark methods as handling a certain request path. This also handles requests for the POST http method
 * */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PostHandler {
    /**
     * The path has no default, so every PostHandler use must set it; runtime retention keeps it
     * readable through reflection.
     */
    String requestPath();
}
