/*
 * On each player death, sends the dying player a message with getExpToLevel's value and the level
 * after their current one. The constructor registers the listener, so creating it is enough.
 */
package Sk.Calbetor.BettCmds;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class EventListener implements Listener
{
	public EventListener(BettCmd plugin)
	{
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerTot(PlayerDeathEvent pd)
	{
		Player p = pd.getEntity();
		p.sendMessage("Du hättest doch nur noch " + p.getExpToLevel() + " Exp\nzum Level " + (p.getLevel() + 1) + " gebraucht! :(");
	}
}
