// Stand-in for the host class of the same name: only what this mod calls.
package top.theillusivec4.curios.api.type.inventory;

public class ICurioStacksHandler {
    private final IDynamicStackHandler stacks;

    public ICurioStacksHandler(int size) { stacks = new IDynamicStackHandler(size); }
    public IDynamicStackHandler getStacks() { return stacks; }
}
