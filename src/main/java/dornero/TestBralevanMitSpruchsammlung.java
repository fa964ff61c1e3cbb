package dornero;

import java.io.FileNotFoundException;

import org.easymock.EasyMock;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import quaneza.Quaneza;

import bralevan.BralevanSammlung;

/**
 * Alle Tests zu den Methoden der Klasse BralevanSammlung.
 * 
 * Prüfe Bralevan im Loop mit der Spruchesammlung.
 */
public class TestBralevanMitSpruchsammlung {

	private BralevanSammlung w;
	private static Quaneza s;

	@BeforeClass
	public static void onlyOnce() {
		// The mock is created once for all tests, and each expectation permits one call by
		// default, so each saying can be requested only once in the whole class.
		s = EasyMock.createMock(Quaneza.class);
		EasyMock.expect(s.readRandomSaying())
				.andReturn("Morgenstund hat Gold im Mund.");
		EasyMock.expect(s.readFirstSaying())
				.andReturn("Der zweite Platz ist der erste Verlierer.");
		EasyMock.expect(s.readLastSaying())
				.andReturn("Der Mensch plant und das Schicksal lacht darüber!");
		// The mock must be in replay mode before the tests call it.
		EasyMock.replay(s);

	}

	@Before
	public void setUp() throws Exception {
		w = new BralevanSammlung();
		// bralevan.txt uses '|' as its separator; with the default '*' every offset and count would
		// differ.
		w.setSeparator('|');
	}

	@After
	public void tearDown() throws Exception {
		// The file is closed after each test, so the next one opens it again.
		w.close();
	}

	@Test(expected = FileNotFoundException.class)
	public final void testBralevanSammlungString() throws FileNotFoundException {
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
	public final void testAppendNewJoke() {
		int expected = w.count() + 1;
		String text = s.readFirstSaying();
		w.appendNewJoke(text);
		int actual = w.count();
		// The appended joke is removed before the assertion, so bralevan.txt stays unchanged even
		// when the check fails.
		w.deleteLastJoke();
		Assert.assertEquals(expected, actual);
	}

	@Test
	public final void testDeleteLastJoke() {
		String text = " Je größer eine Festplatte ist,\n desto schneller ist sie voll...";
		w.appendNewJoke(text);
		int expected = w.count() - 1;
		w.deleteLastJoke();
		int actual = w.count();
		Assert.assertEquals(expected, actual);
	}

	@Test
	public final void testDeleteJoke() {
		String text = s.readRandomSaying();
		String expected = text;
		// Both tests use slot 12 and remove it again, so they also need bralevan.txt to have at least
		// 12 jokes.
		w.insertJoke(text, 12);
		String actual = w.readJoke(12);
		w.deleteJoke(12);
		Assert.assertEquals(expected, actual);
	}

	@Test
	public final void testInsertJoke() {
		String text = s.readLastSaying();
		String expected = text;
		w.insertJoke(text, 12);
		String actual = w.readJoke(12);
		w.deleteJoke(12);
		Assert.assertEquals(expected, actual);
	}

}
