/*
 * Unit tests of BralevanSammlung on bralevan.txt with '|' as separator, where setUp opens a fresh
 * collection for each test and tearDown closes it. Reading tests compare against fixed texts and
 * counts of that file. Changing tests add a joke and remove it again, and one test uses its own
 * temporary file.
 */
package dornero;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import bralevan.BralevanSammlung;

/**
 * Alle Tests zu den Methoden der Klasse BralevanSammlung.
 * 
 * Prüfe Bralevan im Loop.
 */
public class TestWitzesammlung {

	private BralevanSammlung w;

	@Before
	public void setUp() throws Exception {
		// All tests read and change the real bralevan.txt in the working directory, so the expected
		// values depend on its contents.
		w = new BralevanSammlung();
		w.setSeparator('|');
	}

	@After
	public void tearDown() throws Exception {
		w.close();
	}

	// Erwartet wird das Werfen einer FileNotFoundException
	@Test(expected = FileNotFoundException.class)
	public final void testBralevanSammlungString() throws FileNotFoundException {
		// The constructor checks File.exists before opening, so this name throws; w keeps the
		// setUp instance, which tearDown still closes.
		w = new BralevanSammlung("gibt_es_nicht.txt");
	}

	@Test
	public final void testBralevanSammlung() throws FileNotFoundException {
		w.close();
		w = null;
		w = new BralevanSammlung();
		Assert.assertNotNull(w);
	}

	@Test
	public final void testGetSeparator() {
		int expected = '|';
		int actual = w.getSeparator();
		Assert.assertEquals(expected, actual);
	}

	@Test
	public final void testSetSeparator() {
		int expected = '@';
		// Only the field changes and nothing is read, so '@' need not occur in the file.
		w.setSeparator(expected);
		int actual = w.getSeparator();
		Assert.assertEquals(expected, actual);
	}

	@Test
	public final void testReadFirstJoke() {
		// Zeilenenden "\r\n" (Windows) oder "\n" (Unix) anhaengig von System.
		String expected = w.readFirstJoke();
		// Each line keeps its trailing spaces and the platform line separator, since
		// readJokeAtPosition copies every byte from position 0 up to the first '|'.
		String actual = " Ein Ehemann tritt auf eine dieser Jahrmarktswaagen, die einem beim Wiegen das Schicksal voraus-  "
				+ w.getLf()
				+ " sagen, und wirft eine Münze ein. »Hör mal«, sagt er zu seiner Frau und zeigt ihr die kleine, weiße  "
				+ w.getLf()
				+ " Karte. »Hier steht, dass ich energisch, intelligent, fantasievoll und überhaupt ein toller Mensch bin.«   "
				+ w.getLf()
				+ " »Ja«, nickt darauf seine Frau, »und dein Gewicht stimmt auch nicht.«";
		Assert.assertEquals(expected, actual);
	}

	@Test
	public final void testReadLastJoke() {
		// readLastJoke scans back from the last byte to the previous '|' and skips it plus one
		// line separator, so the leading space belongs to the joke.
		String actual = w.readLastJoke();
		String expected = " Computerkunde: \"Ich möchte das neue OS/2 v2.0 kaufen.\" "
				+ w.getLf()
				+ " Verkäufer: \"Ach, haben Sie die alte Version schon zu Ende gespielt?\"";
		Assert.assertEquals(expected, actual);
	}

	@Test
	public final void testReadRandomJoke() {
		String test = w.readRandomJoke();
		if (test.length() <= 2)
			Assert.fail("readRandomJoke " + test.length());
	}

	@Test
	public final void testClose() {
		w.close();
		try {
			w = new BralevanSammlung();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Test
	public final void testGoToJoke() {
		// bralevan.txt has 18 jokes, so 19 is past the end and returns the start of the last joke,
		// 4112.
		long actual = w.goToJoke(19);
		long expected = 4112;
		Assert.assertEquals(expected, actual);
	}

	@Test
	public final void testCount() {
		int expected = 18;
		int actual = w.count();
		Assert.assertEquals(expected, actual);
	}

	@Test
	public final void testReadJoke() {
		String expected = " Je größer eine Festplatte ist, desto schneller ist sie voll...";
		// goToJoke counts nine '|' bytes from the start and skips the line separator after the
		// ninth to reach joke 10.
		String actual = w.readJoke(10);
		Assert.assertEquals(expected, actual);
	}

	@Test
	public final void testReadJokeOne() {
		Assert.assertEquals(w.readFirstJoke(), w.readJoke(1));
	}

	@Test
	public final void testAppendNewJoke() {
		int expected = w.count() + 1;
		String text = " Je größer eine Festplatte ist, desto schneller ist sie voll...";
		w.appendNewJoke(text);
		int actual = w.count();
		w.deleteLastJoke();
		Assert.assertEquals(expected, actual);
	}

	@Test
	public final void testDeleteLastJoke() {
		String text = " Je größer eine Festplatte ist,\n desto schneller ist sie voll...";
		// The text has no leading '|', so appendNewJoke writes '|' and the line separator in front
		// of it, and deleteLastJoke cuts them off again.
		w.appendNewJoke(text);
		int expected = w.count() - 1;
		w.deleteLastJoke();
		int actual = w.count();
		Assert.assertEquals(expected, actual);
	}

	@Test
	public final void testDeleteLastJokeOfTwoLines() {
		int expected = w.count();
		String last = w.readLastJoke();
		// This joke holds a line separator, but deleteLastJoke searches back only for '|', so the
		// old last joke must read back unchanged.
		w.appendNewJoke("Morgenstund hat" + w.getLf() + " Gold im Mund.");
		w.deleteLastJoke();
		Assert.assertEquals(expected, w.count());
		Assert.assertEquals(last, w.readLastJoke());
	}

	@Test
	public final void testDeleteOnlyJoke() throws IOException {
		// With no '|' in the file, count() is 1 and goToJoke returns 0 for both 1 and 2.
		// deleteJoke(1) therefore takes the deleteLastJoke path, which truncates the file to zero
		// bytes.
		Path file = Files.createTempFile("bralevan", ".txt");
		Files.write(file, " Nur ein Witz.".getBytes("ISO-8859-1"));
		BralevanSammlung one = new BralevanSammlung(file.toString());
		one.setSeparator('|');
		one.deleteJoke(1);
		one.close();
		long actual = Files.size(file);
		Files.delete(file);
		Assert.assertEquals(0, actual);
	}

	@Test
	public final void testDeleteJoke() {
		String text = " Je größer eine Festplatte ist," + w.getLf()
				+ " desto schneller ist sie voll...";
		String expected = text;
		// insertText shifts everything from the start of joke 12 to the right and writes the text
		// there, followed by '|' and the line separator.
		w.insertJoke(text, 12);
		String actual = w.readJoke(12);
		w.deleteJoke(12);
		Assert.assertEquals(expected, actual);
	}

	@Test
	public final void testInsertJoke() {
		String text = " Je größer eine Festplatte ist," + w.getLf()
				+ " desto schneller ist sie voll...";
		String expected = text;
		w.insertJoke(text, 12);
		String actual = w.readJoke(12);
		w.deleteJoke(12);
		Assert.assertEquals(expected, actual);
	}
}
