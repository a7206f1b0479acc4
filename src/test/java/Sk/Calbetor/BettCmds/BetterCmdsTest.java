/*
 * Runs the BetterCmds plug-in end to end and checks what players and the console are told. Each
 * test may first write a config.yml into a temporary plugins folder. Then run builds a fresh
 * Server on that folder, which loads and enables the plug-in from plugin.yml and takes typed join
 * and command lines. Everything any sender receives is printed as "[name] line" into one buffer,
 * which the tests compare whole or search line by line. A config has to be in place before run,
 * since every run starts by loading the plug-in.
 */
package Sk.Calbetor.BettCmds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BetterCmdsTest
{
	/**
	 * JUnit gives each test a new empty folder, so a config written or saved in one test never
	 * reaches another.
	 */
	@TempDir
	File plugins;

	Path config()
	{
		// Server.load hands the plug-in a data folder named after plugin.yml's name, so this path
		// holds only while that name is BetterCmds.
		return plugins.toPath().resolve("BetterCmds/config.yml");
	}

	/** Loads the plug-in from plugin.yml as the server's start does, and types the lines. */
	String run(String... lines) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush keeps every printed line in the buffer, which is read once after the last
		// typed line.
		Server server = new Server(plugins, new PrintStream(out, true, StandardCharsets.UTF_8));
		server.load();
		for (String line : lines)
			server.dispatch(line);
		return out.toString(StandardCharsets.UTF_8);
	}

	void writeConfig(String command, String entry) throws Exception
	{
		Files.createDirectories(config().getParent());
		// Writes the nesting BettCmd, commands, command with one entry line, which may be a flow
		// map such as "messages: {hello: Servus}".
		Files.writeString(config(), "BettCmd:\n  commands:\n    " + command + ":\n      " + entry + "\n");
	}

	static void assertLines(String out, String... lines)
	{
		// The added newline makes each expected text end a printed line, so "[Alice] 5. /unhide "
		// also checks its trailing space.
		for (String line : lines)
			assertTrue(out.contains(line + "\n"), line + " not in:\n" + out);
	}

	@Test
	void enableWritesEveryDefaultUnderTheHeader() throws Exception
	{
		run();
		String config = Files.readString(config());
		assertTrue(config.startsWith("# Be Careful\nBettCmd:\n  commands:\n    TEST:\n      messages:\n        hello: Hallo\n"), config);
		assertTrue(config.endsWith("    UNHIDE:\n      permission: true\n"), config);
		// Section headers such as "TEST:" have no text after the colon, so only keys that carry a
		// value are counted.
		assertEquals(16, config.lines().filter(line -> line.contains(": ")).count(), config);
	}

	@Test
	void editedValueIsKeptAndUsed() throws Exception
	{
		writeConfig("TEST", "messages: {hello: Servus}");
		// "join Alice 3" adds Alice at level 3 with no permissions.
		assertLines(run("join Alice 3", "Alice /test"), "[Alice] Servus, Alice");
		// The edited hello survives saving, and the missing default loaded is filled in right
		// after it.
		assertTrue(Files.readString(config()).contains("hello: Servus\n        loaded: geladen\n"));
	}

	@Test
	void testByPlayerAndConsole() throws Exception
	{
		// The console gets no greeting line, unlike the player.
		assertEquals("[Alice] Hallo, Alice\n[Alice] [BetterCmds] geladen.\n[Alice] Version: 1.0\n[Alice] Erstellt von Calbetor\n"
				+ "[console] [BetterCmds] geladen.\n[console] Version: 1.0\n[console] Erstellt von Calbetor\n",
				run("join Alice 3", "Alice /test", "console /test"));
	}

	@Test
	void cmdsListsTheCommands() throws Exception
	{
		assertLines(run("join Alice 0", "Alice /cmds", "console /cmds"), "[Alice] Hallo, Alice", "[Alice] 5. /unhide ", "[console] 1. /test");
	}

	@Test
	void cmdsWithPermissionSwitchNeedsToCmds() throws Exception
	{
		writeConfig("CMDS", "permission: true");
		String out = run("join Alice 0", "join Bob 0 to.cmds", "Alice /cmds", "Bob /cmds");
		// Alice lacks to.cmds and gets nothing at all, so Bob's greeting is the first output.
		assertTrue(out.startsWith("[Bob] Hallo, Bob\n"), out);
	}

	@Test
	void killByPlayerAndConsole() throws Exception
	{
		// Nobody never joined, so the kill reports that name as offline.
		String out = run("join Alice 0 to.kill", "join Bob 0", "join Carol 0", "Alice /kill Bob Carol Nobody", "console /kill Alice");
		assertLines(out, "[Bob] * died", "[Carol] * died", "[Alice] Auftrag ausgeführt!", "[Alice] Bob wurde getötet!",
				"[Alice] Carol wurde getötet!", "[Alice] Nobody ist nicht Online!", "[Alice] * died", "[console] Alice wurde getötet!");
	}

	@Test
	void killWithoutPermissionOrName() throws Exception
	{
		// Without to.kill the command returns false, and the server then prints the bare "/kill".
		assertEquals("[Alice] /kill\n", run("join Alice 0", "join Bob 0", "Alice /kill Bob"));
		assertEquals("[Alice] Schreibe den Namen eines Spielers hinter dem Befehl!\n[Alice] /kill\n", run("join Alice 0 to.kill", "Alice /kill"));
		assertLines(run("console /kill"), "[console] Schreibe den Namen eines Spielers hinter dem Befehl!");
	}

	@Test
	void teleToCoordinatesToAPlayerAndPlayerToPlayer() throws Exception
	{
		// Bob lands on Alice's new spot at 10 70 -5. Then "/tele Bob Carol" moves him to Carol's
		// join spot at 0 64 0.
		assertEquals("[Alice] * teleported to world 10.0 70.0 -5.0\n[Alice] Du wurdest zu x: 10.0 y: 70.0 z: -5.0 teleportiert!\n"
				+ "[Bob] * teleported to world 10.0 70.0 -5.0\n[Bob] * teleported to world 0.0 64.0 0.0\n"
				+ "[Alice] Bob wurde erfolgreich zu Carol teleportiert!\n[Bob] Du wurdest von Alice zu Carol teleportiert!\n"
				+ "[Carol] Bob wurde von Alice zu dir teleportiert!\n",
				run("join Alice 0 to.tele", "join Bob 0 to.tele", "join Carol 0", "Alice /tele 10 70 -5", "Bob /tele Alice", "Alice /tele Bob Carol"));
	}

	@Test
	void teleErrors() throws Exception
	{
		// Bob lacks to.tele, and the console's one-name form is refused. Both get only the usage
		// line.
		assertEquals("[Alice] Beide Spieler müssen Online sein!\n[Alice] /tele\n"
				+ "[Alice] Nur zwei Namen oder drei Koordinaten möglich!\n[Alice] /tele\n[Bob] /tele\n[console] /tele\n",
				run("join Alice 0 to.tele", "join Bob 0", "Alice /tele Alice Nobody", "Alice /tele 1 2 3 4", "Bob /tele 1 2 3", "console /tele Alice"));
	}

	@Test
	void hideAndUnhide() throws Exception
	{
		// "/hide x" takes an argument and gets the usage line. Alice is never told about herself,
		// because hidePlayer skips the player's own entry.
		assertEquals("[Alice] /hide\n[Bob] * no longer sees Alice\n[Carol] * no longer sees Alice\n[Bob] * sees Alice again\n[Carol] * sees Alice again\n[console] /hide\n[console] /unhide\n",
				run("join Alice 0 to.hide to.unhide", "join Bob 0", "join Carol 0", "Alice /hide x", "Alice /hide", "Alice /unhide", "console /hide", "console /unhide"));
	}

	@Test
	void deathMessageTellsTheExperienceToTheNextLevel() throws Exception
	{
		// Level 0 needs 2*0+7 = 7 and level 20 needs 5*20-38 = 62, which matches the two death
		// messages.
		assertLines(run("join Alice 0", "join Bob 20", "console /kill Alice Bob"), "[Alice] Du hättest doch nur noch 7 Exp",
				"[Alice] zum Level 1 gebraucht! :(", "[Bob] Du hättest doch nur noch 62 Exp", "[Bob] zum Level 21 gebraucht! :(");
	}
}
