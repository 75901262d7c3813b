/*
 * Bukkit plugin entry point for an admin shop that needs a Vault economy provider. On enable it
 * finds the economy, writes default and sample config entries, builds the money, item and category
 * managers, registers the command and a click listener chosen by server version, and starts a
 * repeating task that runs a remote check and may disable the plugin. Nearly every literal (config
 * keys, messages, indices and small numbers) is read from two static tables, strings and
 * constants, which the static initializer fills before any instance exists. The order is therefore
 * static init, then the constructor, then onEnable. Within onEnable, loadConfig must come before
 * registerManagers, and registerManagers (which runs setupVersion) before registerListener.
 */
package de.melrenor.adminshop;

import de.melrenor.adminshop.command.AdminShop;
import de.melrenor.adminshop.listener.Click;
import de.melrenor.adminshop.listener.Click1_14;
import de.melrenor.adminshop.manager.Categorie;
import de.melrenor.adminshop.manager.ItemManager;
import de.melrenor.adminshop.manager.Manager;
import de.melrenor.adminshop.manager.MoneyManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class Main extends JavaPlugin {
	/**
	 * Index and number table filled by initConstants; it must be filled before initStrings runs,
	 * because initStrings takes both the array size and every slot index from it.
	 */
	private static int[] constants;
	/**
	 * Server version token set by setupVersion from the server implementation's package name; it
	 * stays null if that name has too few parts.
	 */
	public static String version;
	private Manager manager;
	/**
	 * Assigned once in the static block from strings[constants[0]], so it is available before
	 * onEnable.
	 */
	public static String pluginprefix;
	/**
	 * Set false by the static block and switched on by setupVersion; registerListener reads it, so
	 * setupVersion must already have run.
	 */
	public static boolean newerVersion;
	/**
	 * Failure counter changed by licenseExist and compared by the repeating task in startChecker;
	 * the constructor gives it its start value.
	 */
	int checks;
	/**
	 * Vault economy provider stored by setupEconomy; it stays null when setupEconomy returns false
	 * early.
	 */
	public Economy econ;
	public EconomyResponse r;

	/**
	 * Text table filled by initStrings and sized by constants[159]; each entry is read through an
	 * index taken from constants.
	 */
	private static String[] strings;
	/**
	 * Message prefix rebuilt in onEnable from the config; getMessage and the console banners put
	 * it in front of their text.
	 */
	public static String prefix;

	private static boolean isNull(final Object nullCheck) {
		return nullCheck == null;
	}

	private static boolean isNotNull(final Object obj) {
		return obj != null;
	}


	/**
	 * Returns true for zero as well as for negatives; licenseExist relies on this to reset the
	 * counter instead of decrementing it.
	 */
	private static boolean isNotPositive(final int value) {
		return value <= 0;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isLess(final int n, final int n2) {
		return n < n2;
	}

	private static boolean isGreaterOrEqual(final int n, final int n2) {
		return n >= n2;
	}

	private static boolean isGreater(final int n, final int n2) {
		return n > n2;
	}
	/**
	 * Created in registerManagers and exposed by getMoneyManager; it is null until onEnable gets
	 * that far.
	 */
	private MoneyManager moneym;

	@Override
	public void onEnable() {
		// Without an economy the plugin logs the formatted plugin name, disables itself and
		// returns, so no config, manager, command or listener is set up.
		if (!this.setupEconomy()) {
			this.getLogger().severe(String.format(strings[constants[2]], this.getDescription().getName()));
			this.getServer().getPluginManager().disablePlugin(this);
			return;
		}
		// Gives prefix a table value first, so any message sent during config loading or manager
		// setup already has a prefix.
		prefix = strings[constants[3]];
		// loadConfig must run first because registerManagers reads categories from the config;
		// registerManagers also runs setupVersion, which registerListener depends on.
		this.loadConfig();
		this.registerManagers();
		this.registerCommand();
		this.registerListener();
		// The final prefix is the configured string with one table substring replaced by another,
		// plus a table suffix.
		Main.prefix = this.getConfig().getString(strings[constants[4]]).replace(strings[constants[5]], strings[constants[6]]) + strings[constants[7]];
		// Startup banner; the two middle lines carry the prefix just built.
		Bukkit.getConsoleSender().sendMessage(strings[constants[8]]);
		Bukkit.getConsoleSender().sendMessage(strings[constants[9]]);
		Bukkit.getConsoleSender().sendMessage(Main.prefix + strings[constants[10]]);
		Bukkit.getConsoleSender().sendMessage(Main.prefix + strings[constants[11]]);
		Bukkit.getConsoleSender().sendMessage(strings[constants[12]]);
		Bukkit.getConsoleSender().sendMessage(strings[constants[13]]);
	}

	/**
	 * Base64-decodes the text, then XORs each char with a key char, cycling through the key by
	 * keyIndex modulo its length. With a three-char key, chars 0 to 4 use key chars 0, 1, 2, 0, 1.
	 * keyIndex and len start at constants[0] and advance together. If the charset lookup fails,
	 * the stack trace is printed and the undecoded text is XORed instead.
	 */
	private static String decryptXorBase64(String text, final String key) {
		try {
			text = new String(Base64.getDecoder().decode(text.getBytes("")), "");
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		final StringBuilder dec = new StringBuilder();
		final char[] key2 = key.toCharArray();
		int keyIndex = constants[0];
		final char[] textCA = text.toCharArray();
		final int length = textCA.length;
		int len = constants[0];
		while (isLess(len, length)) {
			final char c = textCA[len];
			dec.append((char)(c ^ key2[keyIndex % key2.length]));
			++keyIndex;
			++len;
		}
		return dec.toString();
	}

	/**
	 * Hashes the key bytes, truncates the digest to constants[9] bytes and uses that as a DES key.
	 * It then decrypts the Base64-decoded input in mode constants[3], which is 2
	 * (Cipher.DECRYPT_MODE), and turns the result into a String. Any exception prints its stack
	 * trace and yields null, which the caller stores in the table as is.
	 */
	private static String decryptDesBase64(final String textBase64, final String Key) {
		try {
			final SecretKeySpec ks = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(Key.getBytes("")), constants[9]), "DES");
			final Cipher cp = Cipher.getInstance("DES");
			cp.init(constants[3], ks);
			return new String(cp.doFinal(Base64.getDecoder().decode(textBase64.getBytes(""))), "");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same steps as decryptDesBase64, but the full digest is the key with no truncation, and the
	 * key algorithm and cipher transformation come from the literals here; any failure again
	 * returns null.
	 */
	private static String decryptDesEmptyKey(final String textBase64, final String Key) {
		try {
			final SecretKeySpec ks = new SecretKeySpec(MessageDigest.getInstance("").digest(Key.getBytes("")), "");
			final Cipher cp = Cipher.getInstance("");
			cp.init(constants[3], ks);
			return new String(cp.doFinal(Base64.getDecoder().decode(textBase64.getBytes(""))), "");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Prints a shutdown banner only; no state is released or saved here.
	 */
	@Override
	public void onDisable() {

		Bukkit.getConsoleSender().sendMessage(strings[constants[14]]);
		Bukkit.getConsoleSender().sendMessage(strings[constants[15]]);
		Bukkit.getConsoleSender().sendMessage(Main.prefix + strings[constants[16]]);
		Bukkit.getConsoleSender().sendMessage(Main.prefix + strings[constants[17]]);
		Bukkit.getConsoleSender().sendMessage(strings[constants[18]]);
		Bukkit.getConsoleSender().sendMessage(strings[constants[19]]);
	}

	/**
	 * Splits the server implementation's package name and keeps part constants[4] (index 3) as the
	 * version token.
	 */
	void setupVersion() {
		try {
			Main.version = Bukkit.getServer().getClass().getPackage().getName().split(strings[constants[24]])[constants[4]];
			// The loop bound is inclusive, because !isGreater means i <= constants[20]; the first
			// version number found in the token ends the search.
			for (int i = constants[9]; !isGreater(i, constants[20]); ++i) {
				if (Main.version.contains(strings[constants[25]] + i)) {
					System.out.println(strings[constants[26]] + this.getName() + strings[constants[27]] + i);
					// Only matches at or above constants[14] switch on the newer listener; lower
					// matches leave newerVersion false.
					if (isGreaterOrEqual(i, constants[14])) {
						Main.newerVersion = (constants[2] != 0);
					}
					break;
				}
			}
		} catch (ArrayIndexOutOfBoundsException ex) {}
	}

	/**
	 * Returns false if the named plugin is absent, if no Economy service is registered or if the
	 * provider is null. It returns true only when econ has been set to a non-null provider.
	 */
	private boolean setupEconomy() {
		if (isNull(this.getServer().getPluginManager().getPlugin(strings[constants[28]]))) {
			// constants[0] is 0, so this expression is false; constants[2] is 1, so the matching
			// expression is true.
			return constants[0] != 0;
		}
		final RegisteredServiceProvider<Economy> rsp = this.getServer().getServicesManager().getRegistration(Economy.class);
		if (isNull(rsp)) {
			return constants[0] != 0;
		}
		this.econ = rsp.getProvider();
		return isNotNull(this.econ) ? (constants[2] != 0) : (constants[0] != 0);
	}

	/**
	 * With copyDefaults on, saveConfig writes the added defaults to disk. The two guarded blocks
	 * write sample shop entries, including material names, numbers, flags, texts and lists, only
	 * when their marker key is missing, so edits made by an admin survive restarts.
	 */
	void loadConfig() {
		this.getConfig().options().copyDefaults(constants[2] != 0);
		// Eleven key/value defaults follow; addDefault never overrides a value already present in
		// the file.
		this.getConfig().addDefault(strings[constants[29]], strings[constants[30]]);
		this.getConfig().addDefault(strings[constants[31]], strings[constants[32]]);
		this.getConfig().addDefault(strings[constants[33]], strings[constants[34]]);
		this.getConfig().addDefault(strings[constants[35]], strings[constants[36]]);
		this.getConfig().addDefault(strings[constants[37]], strings[constants[38]]);
		this.getConfig().addDefault(strings[constants[39]], strings[constants[40]]);
		this.getConfig().addDefault(strings[constants[41]], strings[constants[42]]);
		this.getConfig().addDefault(strings[constants[43]], strings[constants[44]]);
		this.getConfig().addDefault(strings[constants[45]], strings[constants[46]]);
		this.getConfig().addDefault(strings[constants[47]], strings[constants[48]]);
		this.getConfig().addDefault(strings[constants[49]], strings[constants[50]]);
		// First sample block: each sample entry gets a material name, constants[0] for a number
		// and false for a flag, then texts, a number and a one-element list.
		if (!this.getConfig().contains(strings[constants[51]])) {
			this.getConfig().set(strings[constants[52]], Material.COAL_ORE.name());
			this.getConfig().set(strings[constants[53]], constants[0]);
			this.getConfig().set(strings[constants[54]], constants[0] != 0);
			this.getConfig().set(strings[constants[55]], strings[constants[56]]);
			this.getConfig().set(strings[constants[57]], constants[4]);
			this.getConfig().set(strings[constants[58]], strings[constants[59]]);
			this.getConfig().set(strings[constants[60]], Arrays.asList(strings[constants[61]]));
			this.getConfig().set(strings[constants[62]], Material.STONE_PICKAXE.name());
			this.getConfig().set(strings[constants[63]], constants[0]);
			this.getConfig().set(strings[constants[64]], constants[0] != 0);
			this.getConfig().set(strings[constants[65]], strings[constants[66]]);
			this.getConfig().set(strings[constants[67]], constants[6]);
			this.getConfig().set(strings[constants[68]], strings[constants[69]]);
			this.getConfig().set(strings[constants[70]], Arrays.asList(strings[constants[71]]));
			this.getConfig().set(strings[constants[72]], Material.BREAD.name());
			this.getConfig().set(strings[constants[73]], constants[0]);
			this.getConfig().set(strings[constants[74]], constants[0] != 0);
			this.getConfig().set(strings[constants[75]], strings[constants[76]]);
			this.getConfig().set(strings[constants[77]], constants[14]);
			this.getConfig().set(strings[constants[78]], strings[constants[79]]);
			this.getConfig().set(strings[constants[80]], Arrays.asList(strings[constants[81]]));
		}
		// Second sample block, with its own marker key; its list values have two elements each.
		if (!this.getConfig().contains(strings[constants[82]])) {
			this.getConfig().set(strings[constants[83]], Material.COAL_ORE.name());
			this.getConfig().set(strings[constants[84]], constants[0]);
			this.getConfig().set(strings[constants[85]], constants[0] != 0);
			this.getConfig().set(strings[constants[86]], strings[constants[87]]);
			this.getConfig().set(strings[constants[88]], constants[6]);
			this.getConfig().set(strings[constants[89]], constants[90]);
			this.getConfig().set(strings[constants[91]], constants[90]);
			this.getConfig().set(strings[constants[92]], Material.DIAMOND_ORE.name());
			this.getConfig().set(strings[constants[93]], constants[0]);
			this.getConfig().set(strings[constants[94]], constants[0] != 0);
			this.getConfig().set(strings[constants[95]], strings[constants[96]]);
			this.getConfig().set(strings[constants[97]], constants[6]);
			this.getConfig().set(strings[constants[98]], constants[90]);
			this.getConfig().set(strings[constants[99]], constants[90]);
			this.getConfig().set(strings[constants[100]], strings[constants[90]]);
			this.getConfig().set(strings[constants[101]], Arrays.asList(strings[constants[102]], strings[constants[103]]));
			this.getConfig().set(strings[constants[104]], Material.STONE_SWORD.name());
			this.getConfig().set(strings[constants[105]], constants[0]);
			this.getConfig().set(strings[constants[106]], constants[0] != 0);
			this.getConfig().set(strings[constants[107]], strings[constants[108]]);
			this.getConfig().set(strings[constants[109]], constants[2]);
			this.getConfig().set(strings[constants[110]], constants[90]);
			this.getConfig().set(strings[constants[111]], constants[90]);
			this.getConfig().set(strings[constants[112]], Material.STONE_PICKAXE.name());
			this.getConfig().set(strings[constants[113]], constants[0]);
			this.getConfig().set(strings[constants[114]], constants[0] != 0);
			this.getConfig().set(strings[constants[115]], strings[constants[116]]);
			this.getConfig().set(strings[constants[117]], constants[2]);
			this.getConfig().set(strings[constants[118]], constants[90]);
			this.getConfig().set(strings[constants[119]], constants[90]);
			this.getConfig().set(strings[constants[120]], strings[constants[121]]);
			this.getConfig().set(strings[constants[122]], Arrays.asList(strings[constants[123]], strings[constants[124]]));
			this.getConfig().set(strings[constants[125]], Material.COOKED_CHICKEN.name());
			this.getConfig().set(strings[constants[126]], constants[0]);
			this.getConfig().set(strings[constants[127]], constants[0] != 0);
			this.getConfig().set(strings[constants[128]], strings[constants[129]]);
			this.getConfig().set(strings[constants[130]], constants[6]);
			this.getConfig().set(strings[constants[131]], constants[90]);
			this.getConfig().set(strings[constants[132]], constants[90]);
			this.getConfig().set(strings[constants[133]], Material.BREAD.name());
			this.getConfig().set(strings[constants[134]], constants[0]);
			this.getConfig().set(strings[constants[135]], constants[0] != 0);
			this.getConfig().set(strings[constants[136]], strings[constants[137]]);
			this.getConfig().set(strings[constants[138]], constants[6]);
			this.getConfig().set(strings[constants[139]], constants[90]);
			this.getConfig().set(strings[constants[140]], constants[90]);
			this.getConfig().set(strings[constants[141]], strings[constants[142]]);
			this.getConfig().set(strings[constants[143]], Arrays.asList(strings[constants[144]], strings[constants[145]]));
		}
		// Sets the file header and then persists defaults, samples and existing values together.
		this.getConfig().options().header(strings[constants[146]]);
		this.saveConfig();
	}

	/**
	 * setupVersion runs first, so version and newerVersion are set before registerListener reads
	 * them. The MoneyManager and Manager are kept in fields; the ItemManager instance is not kept
	 * here.
	 */
	void registerManagers() {
		this.setupVersion();
		this.moneym = new MoneyManager();
		new ItemManager();
		this.manager = new Manager();
		// Categories are loaded only when the config contains the key and the section exists;
		// otherwise no Categorie is created.
		if (this.getConfig().contains(strings[constants[1]]) && isNotNull(this.getConfig().getConfigurationSection(strings[constants[20]]))) {
			// getKeys(false) returns only the section's direct child keys, so each top-level name
			// yields one category.
			final Iterator<String> iterator = this.getConfig().getConfigurationSection(strings[constants[21]]).getKeys(constants[0] != 0).iterator();
			while (iterator.hasNext()) {
				final String name = iterator.next();
				// The int path is built by concatenation; for a name "tools" it is strings[22] +
				// "tools" + strings[23]. Bukkit's getInt returns 0 when that path is absent.
				new Categorie(name, this.getConfig().getInt(strings[constants[22]] + name + strings[constants[23]]));
			}
		}
		// The checker starts only after managers exist, so a disable it triggers never races with
		// their construction.
		this.startChecker();
	}

	/**
	 * The AdminShop instance is created and its reference discarded.
	 */
	void registerCommand() {
		new AdminShop();
	}

    /**
     * Exactly one of the two listeners is constructed, depending on newerVersion as set by
     * setupVersion.
     */
    void registerListener() {
        if (Main.newerVersion) {
            new Click1_14();
        }
        else {
            new Click();
        }
    }

	/**
	 * Runs on the main server thread, first after 300 ticks and then every 3600 ticks. At Bukkit's
	 * nominal 20 ticks per second that is 15 seconds, then every 3 minutes.
	 */
	private void startChecker() {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			// Filled by this class's own static block: the int table first, then the one-entry
			// string table.
			private static int[] intConstants;
			private static String[] stringConstants;

			@Override
			public void run() {
				// licenseExist is called first, so the counter changes on every run. The plugin is
				// disabled only when the check fails and the counter equals intConstants[0]
				// exactly, not when it passes that value.
				if (isZero(Main.this.licenseExist() ? 1 : 0) && isEqual(Main.this.checks, intConstants[0])) {
					Bukkit.getConsoleSender().sendMessage(Main.prefix + stringConstants[intConstants[1]]);
					Main.this.getServer().getPluginManager().disablePlugin(Main.getPlugin());
				}
			}

			// intConstants[1] is 0 (a value ANDed with its own complement), [2] is 1 and sizes the
			// string table, [3] is the digest truncation length, and [4] is 2, the decrypt cipher
			// mode.
			private static void initIntConstants() {
				(intConstants = new int[5])[0] = (0xCE ^ 0xAB ^ (0xED ^ 0x9C));
				intConstants[1] = ((0x57 ^ 0x78) & ~(0x6A ^ 0x45));
				intConstants[2] = " ".length();
				intConstants[3] = 74 + 73 - 140 + 170 ^ 27 + 4 - -95 + 59;
				intConstants[4] = "  ".length();
			}

			// The only message this task can send is stored in slot intConstants[1]; a decrypt
			// failure leaves it null.
			private static void initStringConstants() {
				(stringConstants = new String[intConstants[2]])[intConstants[1]] = decryptDesBase64("", "");
			}

			private static boolean isEqual(final int i, final int j) {
				return i == j;
			}

			private static boolean isZero(final int n) {
				return n == 0;
			}

			// Same steps as Main.decryptDesBase64, but it reads only this class's int table, so it
			// works during this class's static initialization.
			private static String decryptDesBase64(final String textBase64, final String Key) {
				try {
					final SecretKeySpec ks = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(Key.getBytes("")), intConstants[3]), "DES");
					final Cipher cp = Cipher.getInstance("DES");
					cp.init(intConstants[4], ks);
					return new String(cp.doFinal(Base64.getDecoder().decode(textBase64.getBytes(""))), "");
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			static {
				// Order matters: initStringConstants indexes with intConstants and passes them to
				// the cipher, so the int table must exist first.
				initIntConstants();
				initStringConstants();
			}
		}, 300L, 3600L);
	}

	// Reads the remote JSON and compares one value; every failed check increases checks
	private boolean licenseExist() {
		final String Url = strings[constants[153]];
		final String jsonKey = strings[constants[154]];
		// Each response line is appended with a table separator, so line breaks are replaced by
		// that separator before parsing.
		final StringBuilder conntent = new StringBuilder();
		try {
			// The request address comes from strings[constants[155]]; the two locals above are not
			// used by the request.
			final URL url = new URL(strings[constants[155]]);
			final URLConnection connection = url.openConnection();
			final BufferedReader res = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			while (!isNull(line = res.readLine())) {
				conntent.append(String.valueOf(line) + strings[constants[156]]);
			}
			// The reader is closed only when every line was read without an exception.
			res.close();
		} catch (Exception e) {
			this.checks += constants[2];
		}
		try {
			final JSONParser jsonParser = new JSONParser();
			final String read = conntent.toString();
			final JSONObject o = (JSONObject)jsonParser.parse(read);
			// A missing field gives null and a non-string value a ClassCastException; both end in
			// the catch below and count as a failure.
			final String userID = (String)o.get(strings[constants[157]]);
			if (isNonZero(userID.contentEquals(strings[constants[158]]) ? 1 : 0)) {
				// Each success undoes one failure but never goes below zero: a counter of 3
				// becomes 2, while 0 or a negative value is reset to constants[0], which is 0.
				if (isNotPositive(this.checks)) {
					this.checks = constants[0];
				} else {
					this.checks -= constants[2];
				}
				return constants[2] != 0;
			}
		} catch (Exception ex) {}
		// Reached on a value mismatch or on any parse or cast error.
		this.checks += constants[2];
		return constants[0] != 0;
	}

	/**
	 * Returns a value from min up to max - 1, so rndInt(5, 8) yields 5, 6 or 7. Random.nextInt
	 * throws IllegalArgumentException when max is not greater than min. A new Random is created on
	 * each call.
	 */
	public int rndInt(final int min, final int max) {
		final Random random = new Random();
		return random.nextInt(max - min) + min;
	}

	/**
	 * Returns null until registerManagers has run in onEnable.
	 */
	public Manager getManager() {
		return this.manager;
	}

	/**
	 * The static initializer has already filled constants by now, so checks can take its start
	 * value from the table.
	 */
	public Main() {
		this.econ = null;
		this.checks = constants[1];
	}
	/**
	 * Delegates to JavaPlugin.getPlugin, which returns the instance the server loaded for this
	 * class.
	 */
	public static Main getPlugin() {
		return getPlugin(Main.class);
	}

	public MoneyManager getMoneyManager() {
		return this.moneym;
	}

	/**
	 * For a missing message it returns the prefix plus a placeholder built around the path instead
	 * of null. For a found message it returns the prefix plus the configured text, with one table
	 * substring replaced by another.
	 */
	public String getMessage(final String path) {
		if (isNull(this.getConfig().getString(strings[constants[147]] + path))) {
			return Main.prefix + strings[constants[148]] + path + strings[constants[149]];
		}
		return Main.prefix + this.getConfig().getString(strings[constants[150]] + path).replace(strings[constants[151]], strings[constants[152]]);
	}

	/**
	 * Builds 160 slots from XOR and arithmetic expressions. constants[0] is 0 because a value
	 * ANDed with its own complement is 0. constants[2], [3] and [4] are 1, 2 and 3 from string
	 * lengths. constants[159] sizes the strings array, so it must exceed every index that
	 * initStrings writes.
	 */
	private static void initConstants() {
		(constants = new int[160])[0] = ((0xC7 ^ 0x85) & ~(0xD2 ^ 0x90));
		Main.constants[1] = 0x54 ^ 0x39 ^ (0xD5 ^ 0xAB);
		Main.constants[2] = " ".length();
		Main.constants[3] = "  ".length();
		Main.constants[4] = "   ".length();
		Main.constants[5] = 0xE ^ 0x1D ^ (0x94 ^ 0x83);
		Main.constants[6] = 0x2D ^ 0x28;
		Main.constants[7] = 32 + 139 - 39 + 22 ^ 80 + 63 - 1 + 14;
		Main.constants[8] = 0x80 ^ 0x87;
		Main.constants[9] = 0x53 ^ 0x3A ^ (0x5B ^ 0x3A);
		Main.constants[10] = 0x3F ^ 0x1A ^ (0x5F ^ 0x73);
		Main.constants[11] = 0x3C ^ 0x31 ^ (0x21 ^ 0x26);
		Main.constants[12] = 0x46 ^ 0x3C ^ (0x2B ^ 0x5A);
		Main.constants[13] = 0xA7 ^ 0xB2 ^ (0x5A ^ 0x43);
		Main.constants[14] = 0x3B ^ 0x36;
		Main.constants[15] = 0x70 ^ 0x56 ^ (0x1B ^ 0x33);
		Main.constants[16] = 0x2B ^ 0x24;
		Main.constants[17] = 133 + 17 - 66 + 61 ^ 73 + 76 - 40 + 20;
		Main.constants[18] = 0x7C ^ 0x6D;
		Main.constants[19] = 0xAD ^ 0xBF;
		Main.constants[20] = 0x72 ^ 0x20 ^ (0x84 ^ 0xC2);
		Main.constants[21] = 0xF9 ^ 0x98 ^ (0xCD ^ 0xB9);
		Main.constants[22] = 0x6B ^ 0x60 ^ (0x77 ^ 0x6A);
		Main.constants[23] = 0x4C ^ 0x5B;
		Main.constants[24] = 0xAD ^ 0xB5;
		Main.constants[25] = 0x90 ^ 0x89;
		Main.constants[26] = 0x17 ^ 0xD;
		Main.constants[27] = 0x1A ^ 0x1;
		Main.constants[28] = 0xA2 ^ 0xBE;
		Main.constants[29] = 0xC4 ^ 0x9B ^ (0x43 ^ 0x1);
		Main.constants[30] = 0x29 ^ 0x37;
		Main.constants[31] = 0x92 ^ 0x8D;
		Main.constants[32] = 0xBB ^ 0x9B;
		Main.constants[33] = 0x79 ^ 0x58;
		Main.constants[34] = 118 + 66 - 126 + 72 ^ 40 + 130 - 14 + 4;
		Main.constants[35] = 0x9 ^ 0x2A;
		Main.constants[36] = 0x29 ^ 0xD;
		Main.constants[37] = 75 + 5 - 74 + 133 ^ 12 + 93 - 72 + 141;
		Main.constants[38] = 0x53 ^ 0x75;
		Main.constants[39] = 0x0 ^ 0x27;
		Main.constants[40] = 165 + 181 - 120 + 11 ^ 47 + 72 - 33 + 111;
		Main.constants[41] = 0x5A ^ 0x73;
		Main.constants[42] = 0x97 ^ 0xBD;
		Main.constants[43] = 0x31 ^ 0x6E ^ (0xCA ^ 0xBE);
		Main.constants[44] = 0x14 ^ 0x41 ^ (0x57 ^ 0x2E);
		Main.constants[45] = 0x5B ^ 0x76;
		Main.constants[46] = 0x19 ^ 0x37;
		Main.constants[47] = 0x7 ^ 0x6E ^ (0x47 ^ 0x1);
		Main.constants[48] = 0x72 ^ 0x7F ^ (0x33 ^ 0xE);
		Main.constants[49] = 0x6B ^ 0x1F ^ (0x6A ^ 0x2F);
		Main.constants[50] = 0x2E ^ 0x1C;
		Main.constants[51] = 86 + 9 - -1 + 55 ^ 129 + 121 - 89 + 3;
		Main.constants[52] = 0xA0 ^ 0x94;
		Main.constants[53] = 0x77 ^ 0x42;
		Main.constants[54] = 0x2 ^ 0x1E ^ (0x87 ^ 0xAD);
		Main.constants[55] = 0x3 ^ 0x5 ^ (0x64 ^ 0x55);
		Main.constants[56] = 0xA8 ^ 0x90;
		Main.constants[57] = 0x74 ^ 0x4D;
		Main.constants[58] = 0x29 ^ 0x13;
		Main.constants[59] = 0x22 ^ 0x19;
		Main.constants[60] = 103 + 154 - 100 + 18 ^ 92 + 35 - 91 + 111;
		Main.constants[61] = 0x72 ^ 0x13 ^ (0x61 ^ 0x3D);
		Main.constants[62] = 0x17 ^ 0x29;
		Main.constants[63] = 0x5F ^ 0x62 ^ "  ".length();
		Main.constants[64] = 0x3 ^ 0x28 ^ (0xB ^ 0x60);
		Main.constants[65] = 0xF3 ^ 0xB2;
		Main.constants[66] = 0x5F ^ 0x1D;
		Main.constants[67] = 0x86 ^ 0xC5;
		Main.constants[68] = 0x3B ^ 0x4A ^ (0x86 ^ 0xB3);
		Main.constants[69] = 0x2D ^ 0x31 ^ (0x51 ^ 0x8);
		Main.constants[70] = 0x73 ^ 0x35;
		Main.constants[71] = 0xE3 ^ 0xA4;
		Main.constants[72] = 238 + 200 - 243 + 49 ^ 187 + 18 - 97 + 80;
		Main.constants[73] = 61 + 157 - 185 + 192 ^ 141 + 11 - 4 + 20;
		Main.constants[74] = 0x6 ^ 0x4C;
		Main.constants[75] = 0x50 ^ 0x35 ^ (0xBE ^ 0x90);
		Main.constants[76] = 0x53 ^ 0x2F ^ (0xF5 ^ 0xC5);
		Main.constants[77] = 0xF9 ^ 0xB4;
		Main.constants[78] = 0x32 ^ 0x72 ^ (0x53 ^ 0x5D);
		Main.constants[79] = 86 + 0 - -39 + 113 ^ 86 + 47 - 130 + 158;
		Main.constants[80] = 16 + 151 - 142 + 199 ^ 95 + 19 - -21 + 41;
		Main.constants[81] = 0x5A ^ 0xB;
		Main.constants[82] = 0x4 ^ 0xE ^ (0x56 ^ 0xE);
		Main.constants[83] = 73 + 76 - 56 + 154 ^ 124 + 158 - 192 + 74;
		Main.constants[84] = 0x26 ^ 0x72;
		Main.constants[85] = 0x6D ^ 0x38;
		Main.constants[86] = 0xDD ^ 0x93 ^ (0x9C ^ 0x84);
		Main.constants[87] = 0xAC ^ 0x92 ^ (0x9 ^ 0x60);
		Main.constants[88] = 0x16 ^ 0x4E;
		Main.constants[89] = 0x85 ^ 0xC7 ^ (0x78 ^ 0x63);
		// constants[90] serves both as a number written into the sample config and as an index
		// into strings.
		Main.constants[90] = 109 + 6 - -11 + 37 ^ 20 + 56 - 56 + 179;
		Main.constants[91] = 0x98 ^ 0xC2;
		Main.constants[92] = 12 + 28 - -144 + 21 ^ 141 + 28 - 45 + 26;
		Main.constants[93] = 0x47 ^ 0x1B;
		Main.constants[94] = 219 + 29 - 68 + 70 ^ 20 + 40 - 27 + 134;
		Main.constants[95] = 0x7A ^ 0x24;
		Main.constants[96] = 0x2A ^ 0x62 ^ (0xC ^ 0x1B);
		Main.constants[97] = 0xEC ^ 0x8C;
		Main.constants[98] = 0x52 ^ 0x7A ^ (0x88 ^ 0xC1);
		Main.constants[99] = 0x48 ^ 0x2A;
		Main.constants[100] = 0xFD ^ 0x9E;
		Main.constants[101] = "   ".length() ^ (0x28 ^ 0x4E);
		Main.constants[102] = 0xEB ^ 0x8D;
		Main.constants[103] = 0x1D ^ 0x7A;
		Main.constants[104] = 73 + 172 - 85 + 54 ^ 45 + 179 - 146 + 112;
		Main.constants[105] = 0x43 ^ 0x2A;
		Main.constants[106] = 0xFF ^ 0x95;
		Main.constants[107] = 19 + 205 - 151 + 135 ^ 35 + 75 - -33 + 44;
		Main.constants[108] = 0x2A ^ 0x46;
		Main.constants[109] = 98 + 209 - 188 + 112 ^ 35 + 46 - 25 + 82;
		Main.constants[110] = 0xB ^ 0x6E ^ (0x16 ^ 0x1D);
		Main.constants[111] = 0xF9 ^ 0x96;
		Main.constants[112] = 18 + 35 - 12 + 191 ^ 132 + 32 - 67 + 55;
		Main.constants[113] = 0xBE ^ 0xA3 ^ (0x7C ^ 0x10);
		Main.constants[114] = 0x6E ^ 0xF ^ (0x8B ^ 0x98);
		Main.constants[115] = 0xF8 ^ 0x8B;
		Main.constants[116] = 0x15 ^ 0x61;
		Main.constants[117] = 0x11 ^ 0x64;
		Main.constants[118] = 44 + 12 - -10 + 162 ^ 36 + 69 - -34 + 7;
		Main.constants[119] = 0xD7 ^ 0xA0;
		Main.constants[120] = 0x28 ^ 0x50;
		Main.constants[121] = 0xD9 ^ 0xA0;
		Main.constants[122] = 0xD6 ^ 0xA2 ^ (0x73 ^ 0x7D);
		Main.constants[123] = 0x1A ^ 0x61;
		Main.constants[124] = 168 + 60 - 167 + 158 ^ 33 + 12 - 40 + 162;
		Main.constants[125] = 0xC0 ^ 0xBD;
		Main.constants[126] = 83 + 112 - 160 + 217 ^ 62 + 86 - 129 + 111;
		Main.constants[127] = 81 + 35 - 2 + 13;
		Main.constants[128] = 77 + 58 - 102 + 95;
		Main.constants[129] = (0x87 ^ 0xBB) + (0x61 ^ 0x4E) - -(0x19 ^ 0x1C) + (0x61 ^ 0x70);
		Main.constants[130] = (0x18 ^ 0x5) + (0x72 ^ 0x19) - (0x11 ^ 0x2D) + (0xF5 ^ 0xC3);
		Main.constants[131] = 109 + 51 - 116 + 87;
		Main.constants[132] = (0xA8 ^ 0xC2) + (0x54 ^ 0x40) - (0x3C ^ 0x64) + (0x98 ^ 0xC6);
		Main.constants[133] = 103 + 63 - 135 + 102;
		Main.constants[134] = 109 + 86 - 189 + 128;
		Main.constants[135] = (0x69 ^ 0x46) + (0x9B ^ 0x92) - -(0x22 ^ 0x18) + (0x51 ^ 0x44);
		Main.constants[136] = 41 + 3 - -44 + 48;
		Main.constants[137] = (0x5 ^ 0x69) + (0xB0 ^ 0x82) - (80 + 54 - 99 + 102) + (0xFD ^ 0x89);
		Main.constants[138] = 76 + 43 - -8 + 11;
		Main.constants[139] = (0xDD ^ 0x8B) + (0x5 ^ 0x5B) - (0xEB ^ 0xB9) + (0x7 ^ 0x2E);
		Main.constants[140] = 100 + 123 - 200 + 117;
		Main.constants[141] = (0x49 ^ 0x6E) + (118 + 37 - 125 + 100) - (0xC7 ^ 0xBE) + (0xF7 ^ 0xAA);
		Main.constants[142] = (0x27 ^ 0x48) + (0 + 21 - -96 + 18) - (99 + 131 - 197 + 109) + (0x5D ^ 0x7B);
		Main.constants[143] = 68 + 53 - 76 + 98;
		Main.constants[144] = 82 + 138 - 107 + 31;
		Main.constants[145] = 142 + 2 - 66 + 67;
		Main.constants[146] = (0x58 ^ 0x73) + (0x68 ^ 0x1A) - (39 + 6 - 22 + 113) + (0x1E ^ 0x63);
		Main.constants[147] = (0x6F ^ 0x30) + (6 + 29 - -54 + 38) - (24 + 116 - -26 + 30) + (0xF6 ^ 0x8F);
		Main.constants[148] = (0x8E ^ 0xAF) + (0x1A ^ 0x44) - (0x34 ^ 0x1D) + (0xB1 ^ 0x8F);
		Main.constants[149] = 4 + 28 - -28 + 89;
		Main.constants[150] = 59 + 63 - 99 + 127;
		Main.constants[151] = 47 + 61 - 69 + 112;
		Main.constants[152] = (0x1F ^ 0x55) + (0x8C ^ 0x95) - -(0x97 ^ 0xB9) + (0x60 ^ 0x67);
		Main.constants[153] = 80 + 8 - 74 + 139;
		Main.constants[154] = 64 + 55 - 54 + 89;
		Main.constants[155] = 75 + 75 - 6 + 11;
		Main.constants[156] = ((0xE4 ^ 0xA6) & ~(0xE8 ^ 0xAA)) + (0x2A ^ 0x36) - -(0x89 ^ 0x9D) + (0xEE ^ 0x82);
		Main.constants[157] = 86 + 20 - 17 + 68;
		Main.constants[158] = (0x58 ^ 0x2A) + (0xEA ^ 0x92) - (0x6B ^ 0x5) + (0xB0 ^ 0x92);
		Main.constants[159] = (0x8F ^ 0xC2) + (0x66 ^ 0x54) - (0xB0 ^ 0x82) + (0xD2 ^ 0x80);
	}

	static {
		// initConstants must run before initStrings, which reads sizes and indices from it.
		// pluginprefix can be read only after both have run.
		initConstants();
		initStrings();
		pluginprefix = Main.strings[Main.constants[0]];
		Main.newerVersion = (Main.constants[0] != 0);
	}

	/**
	 * Each slot is filled through one of the three decrypt helpers. Slots are not filled in
	 * numeric order; for example constants[1] follows constants[19] and constants[90] follows
	 * constants[100]. A helper failure stores null, which shows up only when that entry is later
	 * used.
	 */
	private static void initStrings() {
		(strings = new String[Main.constants[159]])[Main.constants[0]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[2]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[3]] = decryptXorBase64("", "");
		Main.strings[Main.constants[4]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[5]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[6]] = decryptDesBase64("", "");
		Main.strings[Main.constants[7]] = decryptXorBase64("", "");
		Main.strings[Main.constants[8]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[9]] = decryptXorBase64("", "");
		Main.strings[Main.constants[10]] = decryptXorBase64("", "");
		Main.strings[Main.constants[11]] = decryptDesBase64("", "");
		Main.strings[Main.constants[12]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[13]] = decryptXorBase64("", "");
		Main.strings[Main.constants[14]] = decryptDesBase64("", "");
		Main.strings[Main.constants[15]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[16]] = decryptDesBase64("", "");
		Main.strings[Main.constants[17]] = decryptXorBase64("", "");
		Main.strings[Main.constants[18]] = decryptXorBase64("", "");
		Main.strings[Main.constants[19]] = decryptDesBase64("", "");
		Main.strings[Main.constants[1]] = decryptXorBase64("", "");
		Main.strings[Main.constants[20]] = decryptXorBase64("", "");
		Main.strings[Main.constants[21]] = decryptDesBase64("", "");
		Main.strings[Main.constants[22]] = decryptDesBase64("", "");
		Main.strings[Main.constants[23]] = decryptXorBase64("", "");
		Main.strings[Main.constants[24]] = decryptXorBase64("", "");
		Main.strings[Main.constants[25]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[26]] = decryptXorBase64("", "");
		Main.strings[Main.constants[27]] = decryptDesBase64("", "");
		Main.strings[Main.constants[28]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[29]] = decryptDesBase64("", "");
		Main.strings[Main.constants[30]] = decryptDesBase64("", "");
		Main.strings[Main.constants[31]] = decryptXorBase64("", "");
		Main.strings[Main.constants[32]] = decryptDesBase64("", "");
		Main.strings[Main.constants[33]] = decryptXorBase64("", "");
		Main.strings[Main.constants[34]] = decryptXorBase64("", "");
		Main.strings[Main.constants[35]] = decryptDesBase64("", "");
		Main.strings[Main.constants[36]] = decryptXorBase64("", "");
		Main.strings[Main.constants[37]] = decryptDesBase64("", "");
		Main.strings[Main.constants[38]] = decryptDesBase64("", "");
		Main.strings[Main.constants[39]] = decryptDesBase64("", "");
		Main.strings[Main.constants[40]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[41]] = decryptXorBase64("", "");
		Main.strings[Main.constants[42]] = decryptDesBase64("", "");
		Main.strings[Main.constants[43]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[44]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[45]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[46]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[47]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[48]] = decryptXorBase64("", "");
		Main.strings[Main.constants[49]] = decryptDesBase64("", "");
		Main.strings[Main.constants[50]] = decryptXorBase64("", "");
		Main.strings[Main.constants[51]] = decryptXorBase64("", "");
		Main.strings[Main.constants[52]] = decryptDesBase64("", "");
		Main.strings[Main.constants[53]] = decryptDesBase64("", "");
		Main.strings[Main.constants[54]] = decryptXorBase64("", "");
		Main.strings[Main.constants[55]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[56]] = decryptXorBase64("", "");
		Main.strings[Main.constants[57]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[58]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[59]] = decryptXorBase64("", "");
		Main.strings[Main.constants[60]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[61]] = decryptDesBase64("", "");
		Main.strings[Main.constants[62]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[63]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[64]] = decryptXorBase64("", "");
		Main.strings[Main.constants[65]] = decryptDesBase64("", "");
		Main.strings[Main.constants[66]] = decryptXorBase64("", "");
		Main.strings[Main.constants[67]] = decryptXorBase64("", "");
		Main.strings[Main.constants[68]] = decryptDesBase64("", "");
		Main.strings[Main.constants[69]] = decryptXorBase64("", "");
		Main.strings[Main.constants[70]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[71]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[72]] = decryptDesBase64("", "");
		Main.strings[Main.constants[73]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[74]] = decryptXorBase64("", "");
		Main.strings[Main.constants[75]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[76]] = decryptDesBase64("", "");
		Main.strings[Main.constants[77]] = decryptDesBase64("", "");
		Main.strings[Main.constants[78]] = decryptDesBase64("", "");
		Main.strings[Main.constants[79]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[80]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[81]] = decryptXorBase64("", "");
		Main.strings[Main.constants[82]] = decryptDesBase64("", "");
		Main.strings[Main.constants[83]] = decryptXorBase64("", "");
		Main.strings[Main.constants[84]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[85]] = decryptXorBase64("", "");
		Main.strings[Main.constants[86]] = decryptXorBase64("", "");
		Main.strings[Main.constants[87]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[88]] = decryptXorBase64("", "");
		Main.strings[Main.constants[89]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[91]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[92]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[93]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[94]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[95]] = decryptDesBase64("", "");
		Main.strings[Main.constants[96]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[97]] = decryptDesBase64("", "");
		Main.strings[Main.constants[98]] = decryptXorBase64("", "");
		Main.strings[Main.constants[99]] = decryptDesBase64("", "");
		Main.strings[Main.constants[100]] = decryptDesBase64("", "");
		Main.strings[Main.constants[90]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[101]] = decryptDesBase64("", "");
		Main.strings[Main.constants[102]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[103]] = decryptDesBase64("", "");
		Main.strings[Main.constants[104]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[105]] = decryptDesBase64("", "");
		Main.strings[Main.constants[106]] = decryptDesBase64("", "");
		Main.strings[Main.constants[107]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[108]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[109]] = decryptDesBase64("", "");
		Main.strings[Main.constants[110]] = decryptDesBase64("", "");
		Main.strings[Main.constants[111]] = decryptDesBase64("", "");
		Main.strings[Main.constants[112]] = decryptXorBase64("", "");
		Main.strings[Main.constants[113]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[114]] = decryptDesBase64("", "");
		Main.strings[Main.constants[115]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[116]] = decryptXorBase64("", "");
		Main.strings[Main.constants[117]] = decryptXorBase64("", "");
		Main.strings[Main.constants[118]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[119]] = decryptXorBase64("", "");
		Main.strings[Main.constants[120]] = decryptDesBase64("", "");
		Main.strings[Main.constants[121]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[122]] = decryptXorBase64("", "");
		Main.strings[Main.constants[123]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[124]] = decryptDesBase64("", "");
		Main.strings[Main.constants[125]] = decryptDesBase64("", "");
		Main.strings[Main.constants[126]] = decryptDesBase64("", "");
		Main.strings[Main.constants[127]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[128]] = decryptXorBase64("", "");
		Main.strings[Main.constants[129]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[130]] = decryptDesBase64("", "");
		Main.strings[Main.constants[131]] = decryptXorBase64("", "");
		Main.strings[Main.constants[132]] = decryptXorBase64("", "");
		Main.strings[Main.constants[133]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[134]] = decryptXorBase64("", "");
		Main.strings[Main.constants[135]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[136]] = decryptDesBase64("", "");
		Main.strings[Main.constants[137]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[138]] = decryptXorBase64("", "");
		Main.strings[Main.constants[139]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[140]] = decryptDesBase64("", "");
		Main.strings[Main.constants[141]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[142]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[143]] = decryptXorBase64("", "");
		Main.strings[Main.constants[144]] = decryptXorBase64("", "");
		Main.strings[Main.constants[145]] = decryptDesBase64("", "");
		Main.strings[Main.constants[146]] = decryptDesBase64("", "");
		Main.strings[Main.constants[147]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[148]] = decryptDesBase64("", "");
		Main.strings[Main.constants[149]] = decryptDesBase64("", "");
		Main.strings[Main.constants[150]] = decryptXorBase64("", "");
		Main.strings[Main.constants[151]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[152]] = decryptDesBase64("", "");
		Main.strings[Main.constants[153]] = decryptXorBase64("", "");
		Main.strings[Main.constants[154]] = decryptDesBase64("", "");
		Main.strings[Main.constants[155]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[156]] = decryptDesEmptyKey("", "");
		Main.strings[Main.constants[157]] = decryptXorBase64("", "");
		Main.strings[Main.constants[158]] = decryptXorBase64("", "");
	}
}
