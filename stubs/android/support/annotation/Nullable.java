package android.support.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the support annotation Nullable. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
