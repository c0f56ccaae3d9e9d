/*
 * Checks Validator's phone, email and integer rules with one valid and one or more invalid inputs
 * each.
 */
package com.fenrevex.hermione.helper;

import org.junit.Test;

import static org.junit.Assert.*;

public class ValidatorTest {
    @Test
    public void phoneNumbersAreElevenDigitsFromOne() {
        assertTrue(Validator.isValidPhone("13800000000"));
        // A first digit other than 1 fails, as do ten digits; null gives false rather than an
        // exception.
        assertFalse(Validator.isValidPhone("23800000000"));
        assertFalse(Validator.isValidPhone("1380000000"));
        assertFalse(Validator.isValidPhone(null));
    }

    @Test
    public void withdrawFormRules() {
        assertTrue(Validator.isEmail("a.b@example.com"));
        // An address without a dot after the @ is rejected, and "20.5" is not an integer.
        assertFalse(Validator.isEmail("a.b@example"));
        assertTrue(Validator.isInteger("20"));
        assertFalse(Validator.isInteger("20.5"));
    }
}
