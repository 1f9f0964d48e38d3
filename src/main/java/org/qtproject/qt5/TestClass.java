package org.qtproject.qt5;

class TestClass {

  /**
   * x is ignored; the result is always "Hello".
   */
  static String fromNumber(int x){
    return "Hello";

  }

}
