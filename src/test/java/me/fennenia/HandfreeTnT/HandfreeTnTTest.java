/*
 * Runs the built plugin inside the stub server, feeding each test's script to Server.main as
 * console input and checking the printed text. The plugin's config.yml is deleted before every
 * test, so defaults apply unless a test writes its own file. assertPrints strips the "[Steve] "
 * prefix, colour codes and the explosion wording, then looks for the expected text as a substring,
 * so one expectation can span several printed lines.
 */
package me.fennenia.HandfreeTnT;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class HandfreeTnTTest {
	static final File CONFIG = new File("plugins/HandfreeTnT/config.yml");
	/**
	 * Steve selects (0.5, 64, 0.5) and then (3, 70, 4); Alex, a new player, is opped and selects
	 * his own default spot; the script ends acting as Steve again.
	 */
	static final String TWO = "op\n/tnt select\ntp 3 70 4\n/tnt select\nas Alex\nop\n/tnt select\nas Steve\n";
	static final String USAGE = "/tnt [select|strike|clear|remove]\n";

	@Before
	public void emptyPlugins() {
		CONFIG.delete();
	}

	static void assertPrints(String lines, String expected) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		System.setIn(new ByteArrayInputStream(lines.getBytes()));
		try {
			Server.main(new String[] { "target/classes" });
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		System.setOut(out);
		assertTrue(printed.toString().replaceAll("\\[Steve\\] |\u00a7.|Explosion of power ", "").contains(expected));
	}

	@Test
	public void enableAndDisable() {
		assertPrints("", "enabled!\n[HandfreeTnT] Plugin successfully disabled!");
	}

	@Test
	public void toggle() {
		assertPrints("op\n/tnt\n/TnT\nhold TNT\nclick LEFT_CLICK_AIR\n", "TnT on!\nYou toggled the TnT off!\n[");
	}

	@Test
	public void leftClickWithTntOnlyWhenOn() {
		// Only the two left clicks made with TNT after /tnt explode, both at (0, 63, 0), where the
		// stub's downward gaze lands; the closing "[" means nothing else may print before the next
		// bracketed line.
		assertPrints("op\nhold TNT\nclick LEFT_CLICK_AIR\n/tnt\nclick RIGHT_CLICK_BLOCK\nclick LEFT_CLICK_BLOCK\nclick LEFT_CLICK_AIR\nhold STONE\nclick LEFT_CLICK_AIR\n", "enabled!\nYou toggled the TnT on!\n6.0 at (0.0, 63.0, 0.0)\n6.0 at (0.0, 63.0, 0.0)\n[");
	}

	@Test
	public void select() {
		assertPrints("op\n/tnt select\n", "Location added!");
	}

	@Test
	public void strike() {
		// Expects a strike to use up Steve's locations, so his second strike finds none, while
		// Alex keeps his.
		assertPrints(TWO + "/tnt strike\n/tnt strike\nas Alex\n/tnt strike\n", "(0.5, 64.0, 0.5)\n6.0 at (3.0, 70.0, 4.0)\nNo Locations found!\n6.0");
	}

	@Test
	public void clear() {
		assertPrints(TWO + "/tnt clear\n/tnt strike\n/tnt clear\nas Alex\n/tnt strike\n", "cleared!\nNo Locations found!\nNo Locations found!\n6.0");
	}

	@Test
	public void remove() {
		assertPrints(TWO + "/tnt remove\n/tnt strike\n/tnt remove\n", "removed!\n6.0 at (0.5, 64.0, 0.5)\nNo");
	}

	@Test
	public void tooManyArguments() {
		assertPrints("op\n/tnt select strike\n", "Too many arguments.\n" + USAGE + "[");
	}

	@Test
	public void consoleNoPermissionAndUnknownArgumentRefused() {
		assertPrints("tnt\n/tnt\nop\n/tnt bogus\n", "command!\n" + USAGE + USAGE + USAGE + "[");
	}

	@Test
	public void settingsWrittenKeptAndUsed() throws Exception {
		CONFIG.getParentFile().mkdirs();
		// A config holding one custom message and a power must be used by the run, then saved with
		// the remaining defaults added.
		Files.write(CONFIG.toPath(), "config: {messages: {location: {add: Hit!}}, explosion: {power: 2.5}}".getBytes());
		assertPrints("op\n/tnt select\n/tnt strike\n", "Hit!\n2.5 at");
		String config = new String(Files.readAllBytes(CONFIG.toPath()));
		assertTrue(config.contains("add: Hit!") && config.contains("clear: Locations cleared!"));
	}
}
