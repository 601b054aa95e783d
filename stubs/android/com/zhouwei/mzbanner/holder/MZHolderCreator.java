package com.zhouwei.mzbanner.holder;

/**
 * Stand-in for MZBanner's MZHolderCreator: makes a new holder for each banner page.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
