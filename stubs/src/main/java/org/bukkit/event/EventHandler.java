// Stand-in for the game server's plug-in API, which is not served here (see README.md).
package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for the game server's mark on a listener method that takes one event. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {
    /** When true, the method is not handed an event that is already cancelled. */
    boolean ignoreCancelled() default false;
}
