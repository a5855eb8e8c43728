/* Plain stand-in for Minecraft 26.1: block properties; only the id has an effect here. */
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.PushReaction;

public abstract class BlockBehaviour {
	/** Turns a state; a block without turning properties stays as it is. */
	protected BlockState rotate(BlockState state, Rotation rotation) {
		return state;
	}

	public interface StatePredicate {
		boolean test(BlockState state, BlockGetter level, BlockPos pos);
	}

	public static class Properties {
		private ResourceKey<Block> id;

		public static Properties of() {
			return new Properties();
		}

		public ResourceKey<Block> id() {
			return id;
		}

		public Properties setId(ResourceKey<Block> id) {
			this.id = id;
			return this;
		}

		/**
		 * This and the setters below ignore their arguments and change nothing, unlike Minecraft,
		 * which records each on the properties.
		 */
		public Properties strength(float strength) {
			return this;
		}

		public Properties sound(SoundType sound) {
			return this;
		}

		public Properties noOcclusion() {
			return this;
		}

		public Properties instabreak() {
			return this;
		}

		public Properties pushReaction(PushReaction reaction) {
			return this;
		}

		public Properties isRedstoneConductor(StatePredicate predicate) {
			return this;
		}

		public Properties isSuffocating(StatePredicate predicate) {
			return this;
		}

		public Properties isViewBlocking(StatePredicate predicate) {
			return this;
		}
	}
}
