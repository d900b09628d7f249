// Stand-in for PromptDialog's button callback (me.leefeng:promptlibrary).
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
