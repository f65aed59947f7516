// Stand-in for the game server's API.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private String name;

	// The host's part: hands the plug-in its server and the name from plugin.yml.
	public void init(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public void onEnable() {
	}

	public Server getServer() {
		return server;
	}

	@Override
	public String getName() {
		return name;
	}

	private Path configFile() {
		return Path.of("plugins", name, "config.yml");
	}

	public void saveDefaultConfig() {
		if(Files.notExists(configFile())) {
			try(InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
				Files.createDirectories(configFile().getParent());
				Files.copy(bundled, configFile());
			} catch(IOException ex) {
				throw new UncheckedIOException(ex);
			}
		}
	}

	public FileConfiguration getConfig() {
		// Reads config.yml anew on every call and throws if the file is missing, unlike Bukkit,
		// which caches the config and gives an empty one.
		try(Reader in = Files.newBufferedReader(configFile())) {
			return new FileConfiguration(new Yaml().load(in));
		} catch(IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}
}
