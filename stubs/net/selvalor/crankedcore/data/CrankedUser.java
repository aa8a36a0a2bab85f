// Stand-in for the maker's CrankedCore: the timer is on by default.
package net.selvalor.crankedcore.data;

public class CrankedUser {

    private boolean combatTagTimerEnabled = true;

    public boolean isCombatTagTimerEnabled() {
        return combatTagTimerEnabled;
    }

    public void setCombatTagTimerEnabled(boolean combatTagTimerEnabled) {
        this.combatTagTimerEnabled = combatTagTimerEnabled;
    }
}
