// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.gametest.framework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a game test; the obfuscated names are the same elements as the readable ones. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GameTest {
    String template() default "";
    String m_177046_() default "";
    int timeoutTicks() default 100;
    int m_177042_() default 100;
    String batch() default "defaultBatch";
    String m_177043_() default "defaultBatch";
}
