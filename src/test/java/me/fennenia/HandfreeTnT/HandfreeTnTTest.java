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
	static final String TWO = "op\n/tnt select\ntp 3 70 4\n/tnt select\n";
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
		assertPrints("", "Plugin successfully enabled!\n[HandfreeTnT] Plugin successfully disabled!");
	}

	@Test
	public void toggle() {
		assertPrints("op\n/tnt\n/TnT\nhold tnt\nclick left_click_air\n", "TnT on!\nYou toggled the TnT off!\n[");
	}

	@Test
	public void leftClickWithTntOnlyWhenOn() {
		assertPrints("op\nhold tnt\nclick left_click_air\n/tnt\nclick right_click_block\nclick left_click_block\nclick left_click_air\nhold stone\nclick left_click_air\n", "enabled!\nYou toggled the TnT on!\n6.0 at (0.0, 63.0, 0.0)\n6.0 at (0.0, 63.0, 0.0)\n[");
	}

	@Test
	public void select() {
		assertPrints("op\n/tnt select\n", "Location added!");
	}

	@Test
	public void strike() {
		assertPrints(TWO + "/tnt strike\n/tnt strike\n", "(0.5, 64.0, 0.5)\n6.0 at (3.0, 70.0, 4.0)\nNo Locations");
	}

	@Test
	public void clear() {
		assertPrints("op\n/tnt select\n/tnt clear\n/tnt strike\n/tnt clear\n", "cleared!\nNo Locations found!\nNo");
	}

	@Test
	public void remove() {
		assertPrints(TWO + "/tnt remove\n/tnt strike\n/tnt remove\n", "removed!\n6.0 at (0.5, 64.0, 0.5)\nNo");
	}

	@Test
	public void tooManyArguments() {
		assertPrints("op\n/tnt select strike\n", "Command failed! Too many arguments.\n" + USAGE + "[");
	}

	@Test
	public void consoleNoPermissionAndUnknownArgumentRefused() {
		assertPrints("tnt\n/tnt\n/tnt select\nop\n/tnt bogus\n", "command!\n" + USAGE + USAGE + USAGE + USAGE + "[");
	}

	@Test
	public void settingsWrittenKeptAndUsed() throws Exception {
		CONFIG.getParentFile().mkdirs();
		Files.write(CONFIG.toPath(), "config:\n  messages:\n    location:\n      add: Hit!\n  explosion:\n    power: 2.5\n".getBytes());
		assertPrints("op\n/tnt select\n/tnt strike\n", "Hit!\n2.5 at");
		String config = new String(Files.readAllBytes(CONFIG.toPath()));
		assertTrue(config.contains("add: Hit!") && config.contains("clear: Locations cleared!"));
	}
}
