/*
 * Converts an int to its decimal string, e.g. 42 gives "42".
 */
package org.qtproject.qt5;

class TestClass {

  static String fromNumber(int x){
    return String.valueOf(x);

  }

}
