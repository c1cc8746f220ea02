// Stand-in for the tooltip mod's IPluginConfig: the plugin's settings.
package snownee.jade.api.config;

public interface IPluginConfig {
}
