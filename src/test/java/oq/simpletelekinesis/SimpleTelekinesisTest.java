/*
 * Starts a fresh Server in a temporary folder before each test, with player p at the origin and a
 * cow 5 along x. It then plays text lines into the server and checks the printed output, the
 * plug-in's state and the files on disk.
 */
package oq.simpletelekinesis;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Server;

class SimpleTelekinesisTest {
	@TempDir
	File dir;
	Server server;
	SimpleTelekinesis pl;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	
	@BeforeEach
	void start() throws Exception {
		// The server's players and console print to standard output, which run captures here.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(dir);
		pl = (SimpleTelekinesis) server.plugin;
		run("spawn p PLAYER 0 64 0", "spawn cow COW 5 64 0");
	}
	
	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) server.run(line);
		return out.toString("UTF-8");
	}
	
	Path file(String name) {
		return dir.toPath().resolve("SimpleTelekinesis/" + name + ".yml");
	}
	
	// Edits a key of settings.yml on disk, or deletes it, then reloads
	void set(String key, String value) throws Exception {
		// The multiline pattern replaces the whole top-level line for the key, or drops it for
		// null. The console, which holds every permission, then reloads.
		Files.writeString(file("settings"), Files.readString(file("settings")).replaceAll("(?m)^" + key + ":.*\n", value == null ? "" : key + ": " + value + "\n"));
		run("console /telereload");
	}
	
	@Test
	void enableWritesTheFilesAndKeepsEdits() throws Exception {
		set("multiplier", "3");
		set("nofall", null);
		assertEquals(3, pl.settings.getDouble("multiplier"));
		assertTrue(Files.readString(file("settings")).contains("nofall: true") && Files.exists(file("messages")) && Files.exists(file("list")));
	}
	
	@Test
	void liftHoldsTheEntityBeforeTheEyesUntilLiftedAgain() throws Exception {
		// p faces +x by default, so /lift takes the cow 5 away. After p turns to +z, a tick puts
		// the particle at the eye (0, 65.62, 0) plus 5 along z, and puts the cow's eyes there too.
		assertEquals("p sees FLAME at 0.00 65.62 5.00\ncow at 0.00 64.00 5.00\n", run("p /lift", "look p 0 0 1", "tick", "where cow"));
		assertEquals("cow at 0.00 64.00 5.00\n", run("p /grab", "look p 1 0 0", "tick", "where cow"));
		assertTrue(run("console /tele").endsWith("§7Only players can do this!\n"));
	}
	
	@Test
	void pressingSneakTogglesUnlessSneaktoggleIsOff() throws Exception {
		run("sneak p", "sneak p");
		assertEquals(1, pl.espers.size());
		run("sneak p", "sneak p");
		assertTrue(pl.espers.isEmpty());
		set("sneaktoggle", "false");
		run("sneak p");
		assertTrue(pl.espers.isEmpty());
	}
	
	@Test
	void scrollingMovesTheShortWayByMultiplierButNotNearerThanOne() throws Exception {
		set("multiplier", "3");
		// Slot 0 to 1 is one step forward: 5 plus 3 gives 8.
		assertTrue(run("p /lift", "slot p 1", "tick", "where cow").contains("cow at 8.00"));
		// Back 2 slots round the end, then a jump of 4 that is ignored, then on 1
		assertTrue(run("slot p 8", "slot p 4", "slot p 5", "tick", "where cow").contains("cow at 5.00"));
		// Two steps back from 5 would give -1, which is held at 1.
		assertTrue(run("slot p 3", "tick", "where cow").contains("cow at 1.00"));
	}
	
	@Test
	void heldAndJustReleasedEntitiesTakeNoFallDamage() throws Exception {
		set("nofalltime", "0.5");
		run("p /lift", "tick");
		// Held, then just released, the cow is still spared; 700 ms outlasts the 0.5 s window.
		assertEquals("cow fall cancelled\ncow fall cancelled\n", run("fall cow", "p /lift", "fall cow"));
		Thread.sleep(700);
		assertEquals("cow fall taken\n", run("tick", "fall cow"));
		run("p /lift", "tick");
		set("nofall", "false");
		assertEquals("cow fall taken\n", run("fall cow"));
	}
	
	@Test
	void teleReloadAppliesEditsOnlyWithPermission() throws Exception {
		Files.writeString(file("settings"), "particle: heart\n");
		// Without the permission the reload is refused, so the edited particle isn't used yet.
		assertTrue(run("p /telereload", "p /lift", "tick").startsWith("p < §8[§bTelekinesis§8] §7You don't have permission to do this!\np sees FLAME"));
		assertTrue(run("perm p telekinesis.reload", "p /telereload", "tick").contains("Reloaded all files!\np sees HEART"));
	}
	
	@Test
	void formatWrapsAndColoursUnlessNegated() {
		assertEquals("§8[§bTelekinesis§8] §7§ahi", pl.utils.format("&ahi"));
		// A leading ! drops the prefix and the grey code but still turns & codes into §.
		assertEquals("§ahi", pl.utils.format("!&ahi"));
	}
	
	@Test
	void fileManagerReadsAndWritesDisk() throws Exception {
		var files = pl.fileManager;
		Files.writeString(file("settings"), "particle: heart\n");
		// getConcreteData reads the edited file, while the in-memory settings still hold flame.
		assertEquals("heart", files.getConcreteData("settings").getString("particle"));
		files.saveLocalData("settings");
		files.saveData("list", pl.settings);
		assertEquals("flame", files.getConcreteData("list").getString("particle"));
		assertTrue(Files.readString(file("settings")).contains("particle: flame"));
		assertNull(files.getLocalData("nothing"));
	}
	
	@Test
	void onlyAllowedEntitiesCanBeLifted() throws Exception {
		// With q on the +x ray nearer than the cow, the test expects nothing to be lifted.
		run("look p -1 0 0", "p /lift", "spawn q PLAYER 2 64 0", "perm q telekinesis.heavy", "look p 1 0 0", "p /lift", "remove q");
		assertTrue(pl.espers.isEmpty());
		Files.writeString(file("list"), "whitelist: true\nlist: [cow]\n");
		set("uselist", "true");
		run("p /lift");
		assertEquals(1, pl.espers.size());
		// Without the whitelist key, the same list is expected to bar the cow.
		Files.writeString(file("list"), "list: [cow]\n");
		run("p /lift", "console /telereload", "p /lift");
		assertTrue(pl.espers.isEmpty());
		set("uselist", "false");
		set("usepermission", "true");
		assertTrue(run("sneak p", "p /lift").endsWith("permission to do this!\n") && pl.espers.isEmpty());
	}
	
	@Test
	void tickDrawsParticlesBeyondTheirDistanceAndDropsWhatLeaves() throws Exception {
		set("particledistance", "5");
		// With particledistance 5 and the cow 5 away, the tick is expected to print nothing.
		assertEquals("", run("p /lift", "tick"));
		set("particledistance", "3");
		set("particle", "nosuch");
		// An unknown particle name is expected to draw nothing and print no error, while the cow
		// still follows the look.
		assertEquals("cow at 0.00 64.00 5.00\n", run("look p 0 0 1", "tick", "where cow"));
		run("remove cow", "tick");
		assertTrue(pl.espers.isEmpty());
		run("spawn pig PIG 0 64 5", "p /lift", "remove p");
		assertEquals(1, pl.espers.size());
		run("tick");
		assertTrue(pl.espers.isEmpty());
	}
}
