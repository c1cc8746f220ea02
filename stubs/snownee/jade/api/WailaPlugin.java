// Stand-in for the tooltip mod's WailaPlugin annotation: marks a plugin class.
package snownee.jade.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface WailaPlugin {
}
