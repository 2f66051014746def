package com.mivilin.rescuesdk.internal;

/**
 * EulaStep which accepts the prompt and the item where required before passing on to the next
 * step. Declining clears the accepted state of the item and passes on to the next step.
 */
public class EulaChain implements EulaStep {
    private EulaPrompt eulaPrompt;
    private EulaItem eulaItem;
    private EulaStep next;

    public EulaChain(EulaPrompt prompt, EulaItem eula, EulaStep next) {
        eulaPrompt = prompt;
        eulaItem = eula;
        this.next = next;
    }

    public EulaPrompt getPrompt() {
        return eulaPrompt;
    }

    public EulaItem getItem() {
        return eulaItem;
    }

    /**
     * The prompt is handled before the item. The next step always runs, even when neither the
     * prompt nor the item was required.
     */
    @Override
    public void accept() {
        if(eulaPrompt.isRequired()) {
            eulaPrompt.accept();
        }
        if(eulaItem.isRequired()) {
            eulaItem.accept();
        }
        next.accept();
    }

    /**
     * Decline clears only the item's stored state. The prompt's stored acceptance stays as it is.
     */
    @Override
    public void decline() {
        eulaItem.decline();
        next.decline();
    }
}
