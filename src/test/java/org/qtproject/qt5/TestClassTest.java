/*
 * Checks that fromNumber turns 10 into the string "10".
 */
package org.qtproject.qt5;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TestClassTest {
    @Test
    public void fromNumberGivesTheNumber() {
        assertEquals("10", TestClass.fromNumber(10));
    }
}
