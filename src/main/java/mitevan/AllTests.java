package mitevan;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;
import org.junit.runners.Suite.SuiteClasses;

/**
 * Runs TestSpruchSammlung; the file tests need quaneza.txt and quaneza_mac.txt in the working
 * directory.
 */
@RunWith(Suite.class)
@SuiteClasses({ TestSpruchSammlung.class })
public class AllTests {
}
