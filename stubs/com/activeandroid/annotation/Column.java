// Stand-in for ActiveAndroid's com.activeandroid.annotation.Column (not served): marks a Model field
// as a table column, with its name, index, unique constraint and foreign-key actions.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    enum ConflictAction {
        FAIL, REPLACE
    }

    enum ForeignKeyAction {
        /**
         * ActiveAndroid also has SET_DEFAULT and RESTRICT.
         */
        SET_NULL, CASCADE, NO_ACTION;

        /** The SQL words of the action, e.g. "SET NULL". */
        public String toSql() {
            return name().replace('_', ' ');
        }
    }

    String name() default "";

    boolean index() default false;

    boolean unique() default false;

    ConflictAction onUniqueConflict() default ConflictAction.FAIL;

    ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;

    ForeignKeyAction onUpdate() default ForeignKeyAction.NO_ACTION;
}
