// Stand-in for the maker's CrankedCore, here its own user manager.
package net.selvalor.crankedcore;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.selvalor.crankedcore.data.CrankedUser;

public class CrankedCore {

    private static final CrankedCore instance = new CrankedCore();

    private final Map<UUID, CrankedUser> users = new HashMap<>();

    public static CrankedCore getInstance() {
        return instance;
    }

    public CrankedCore getCrankedUserManager() {
        return this;
    }

    public CrankedUser getCrankedUser(UUID uuid) {
        return users.computeIfAbsent(uuid, key -> new CrankedUser());
    }
}
