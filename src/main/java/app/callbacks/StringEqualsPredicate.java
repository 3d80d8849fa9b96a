/*
 * Tests whether an element equals expected; the argument is cast to String, so a null or
 * non-String argument throws.
 */
package app.callbacks;

import java.util.function.Predicate;

/**
 * 一个判断字符串是否相等的Predicate
 */
public final class StringEqualsPredicate implements Predicate {
    public final String expected;

    public StringEqualsPredicate(String expected) {
        this.expected = expected;
    }

    @Override
    public boolean test(Object o) {
        return ((String) o).equals(expected);
    }
}
