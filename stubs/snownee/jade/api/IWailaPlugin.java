// Stand-in for the tooltip mod's IWailaPlugin: a plugin the host hands its client registration.
package snownee.jade.api;

public interface IWailaPlugin {
    default void registerClient(IWailaClientRegistration registration) {}
}
