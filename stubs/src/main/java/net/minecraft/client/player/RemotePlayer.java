// Stand-in for Minecraft's RemotePlayer: another player as the local client sees it; the launcher
// copies its position from the server each tick.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

public class RemotePlayer extends AbstractClientPlayer {

    public RemotePlayer(ClientLevel level, String name) {
        super(level, name);
    }
}
