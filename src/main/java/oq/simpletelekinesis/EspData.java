package oq.simpletelekinesis;

import org.bukkit.entity.LivingEntity;

public class EspData {
	public LivingEntity entity;
	public double distance;
	// Eye height, as distance is measured eye to eye
	public double height;
	
	public EspData(LivingEntity entity, double distance) {
		this.entity = entity;
		this.distance = distance;
		this.height = entity.getEyeHeight();
	}
}
