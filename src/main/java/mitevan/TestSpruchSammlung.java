/*
 * Checks SpruchSammlung against the quaneza.txt collection in the working directory, with expected
 * texts tied to that file's current first, last and line-70 sayings. setUp opens a fresh instance
 * before every test and tearDown closes it. Tests that change the file undo their change before
 * asserting, so the shared file stays as the other tests expect.
 */
package mitevan;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import quaneza.SpruchSammlung;

public class TestSpruchSammlung {

	/**
	 * Reassigned before every test; tests that declare a local s shadow it and manage their own
	 * instance.
	 */
	private static SpruchSammlung s;

	@Before
	public void setUp() throws Exception {
		s = new SpruchSammlung();
	}

	@After
	public void tearDown() throws Exception {
		s.close();
	}

	@Test
	public void testSpruchSammlungString() {
		SpruchSammlung s = null;
		try {
			s = new SpruchSammlung("quaneza.txt");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Assert.assertNotNull("SpruchSammlungString", s);
		s.close();
	}

	@Test
	public void testSpruchSammlungStringMac() throws FileNotFoundException {
		SpruchSammlung s = null;
		s = new SpruchSammlung("quaneza_mac.txt");
		Assert.assertNotNull("SpruchSammlungString", s);
		s.close();
	}

	/**
	 * The constructor throws before the assert, so the assert never runs.
	 */
	@Test(expected = FileNotFoundException.class)
	public void testSpruchSammlungStringWrong() throws FileNotFoundException {
		SpruchSammlung s = null;
		s = new SpruchSammlung("quaneza999.txt");
		Assert.assertNotNull("SpruchSammlungString", s);
	}

	@Test
	public void testFirstSaying() {
		String actual = s.readFirstSaying();
		String expected = "Der zweite Platz ist der erste Verlierer.";
		Assert.assertEquals("firstSaying", expected, actual);
	}

	@Test
	public void testLastSaying() {
		String actual = s.readLastSaying();
		String expected = "Alle sagten immer das geht nicht, dann kam jemand, der das nicht wusste, und hat es einfach gemacht!";
		Assert.assertEquals("lastSaying", expected, actual);
	}

	@Test
	public void testRandomSaying() {
		String test = s.readRandomSaying();
		if (test.length() <= 2)
			Assert.fail("randomSaying " + test.length());
	}

	@Test
	public void testRandomSayingMac() throws FileNotFoundException {
		// The constructor reads line.separator once into its own fields, so setting "\r" only
		// around construction gives this instance a one-character line separator while the
		// property is restored at once.
		String lf = System.getProperty("line.separator");
		System.setProperty("line.separator", "\r");
		SpruchSammlung mac = new SpruchSammlung("quaneza_mac.txt");
		System.setProperty("line.separator", lf);
		int empty = 0;
		// One random position can miss an edge case, so 1000 draws are counted and every short
		// result fails the test.
		for (int i = 0; i < 1000; i++)
			if (mac.readRandomSaying().length() <= 2)
				empty++;
		mac.close();
		Assert.assertEquals("randomSayingMac", 0, empty);
	}

	@Test
	public void testReadFirstLine() {
		String actual = s.readFirstLine();
		// readFirstLine returns the raw line including the trailing "*", unlike readFirstSaying,
		// which stops at the separator.
		String expected = "Der zweite Platz ist der erste Verlierer.*";
		Assert.assertEquals("firstLine", expected, actual);
	}

	@Test
	public void testReadLastLine() {
		String actual = s.readLastLine();
		String expected = "Alle sagten immer das geht nicht, dann kam jemand, der das nicht wusste, und hat es einfach gemacht!";
		Assert.assertEquals("lastLine", expected, actual);
	}

	@Test
	public void testReadRandomLine() {
		String test = s.readRandomLine();
		if (test.length() <= 2)
			Assert.fail("randomLine " + test.length());
	}

	@Test
	public void testSayingInLine0() {
		String actual = s.readSayingAtLine(0);
		String expected = "Der zweite Platz ist der erste Verlierer.";
		Assert.assertEquals("sayingInLine0", expected, actual);
	}

	@Test
	public void testSayingInLine1() {
		String actual = s.readSayingAtLine(1);
		String expected = "Der zweite Platz ist der erste Verlierer.";
		Assert.assertEquals("sayingInLine1", expected, actual);
	}

	@Test
	public void testSayingInLastLine() {
		String actual = s.readSayingAtLine(74);
		String expected = "Alle sagten immer das geht nicht, dann kam jemand, der das nicht wusste, und hat es einfach gemacht!";
		Assert.assertEquals("sayingInLine74", expected, actual);
	}

	@Test
	public void testSayingInAfterLastLine() {
		// goToLine reaches end of file and steps back one byte, so a line past the end yields the
		// last saying.
		String actual = s.readSayingAtLine(84);
		String expected = "Alle sagten immer das geht nicht, dann kam jemand, der das nicht wusste, und hat es einfach gemacht!";
		Assert.assertEquals("sayingInLine84", expected, actual);
	}

	@Test
	public void testWriteNewSaying() {
		String newText = "Morgenstund hat Gold im Mund.";
		String expected = newText;
		s.appendNewSaying(newText);
		String actual = s.readLastSaying();
		// Deleted before the assert, so the appended saying is removed even when the check fails.
		s.deleteLastSaying();
		Assert.assertEquals("writeNewSaying", expected, actual);
	}

	@Test
	public void testdeleteLastSaying() {
		s.appendNewSaying("Morgenstund hat Gold im Mund.");
		s.deleteLastSaying();
		String expected = "Alle sagten immer das geht nicht, dann kam jemand, der das nicht wusste, und hat es einfach gemacht!";
		String actual = s.readLastSaying();
		Assert.assertEquals("writeNewSaying", expected, actual);
	}

	@Test
	public void testdeleteOnlySaying() throws IOException {
		// A one-line file without separator: gotoStartOfLine reaches position 0, so
		// deleteLastSaying sets the length to 0.
		Path file = Files.createTempFile("quaneza", ".txt");
		Files.write(file, "Nur ein Spruch.".getBytes("ISO-8859-1"));
		SpruchSammlung one = new SpruchSammlung(file.toString());
		one.deleteLastSaying();
		one.close();
		long actual = Files.size(file);
		// Deleted before the assert so a failure leaves no temp file behind.
		Files.delete(file);
		Assert.assertEquals("deleteOnlySaying", 0, actual);
	}

	@Test
	public void testdeleteSaying70() {
		// Kept so it can be reinserted; the expected text is the saying that followed it before
		// deletion.
		String deleted = s.readSayingAtLine(70);
		s.deleteSayingAtLine(70);
		String expected = "Wenn das die Lösung ist, hätte ich gern mein Problem zurück!";
		String actual = s.readSayingAtLine(70);
		// Reinserted before the assert so the shared file is restored even when the check fails.
		s.insertSayingAtLine(deleted, 70);
		Assert.assertEquals("deleteSaying", expected, actual);
	}

	@Test
	public void testinsertSaying70() {
		String expected = "Heute kennt man von allem den Preis, von nichts den Wert.";
		s.insertSayingAtLine(expected, 70);
		String actual = s.readSayingAtLine(70);
		s.deleteSayingAtLine(70);
		Assert.assertEquals("deleteSaying", expected, actual);
	}

}
