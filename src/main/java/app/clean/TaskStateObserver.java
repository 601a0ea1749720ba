package app.clean;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import top.lanmetor.webackup.R;
import top.lanmetor.webackup.alert.DialogBuilder;
import app.home.PaymentDetailFragment;
import app.progress.ImporterDialog;
import app.progress.WbkImporterDismissListener;
import app.selector.ui.BaseBindingBottomSheet;
import top.lanmetor.webackup.common.AppUtils;
import top.lanmetor.webackup.dialog.BaseDialog;
import top.lanmetor.webackup.util.ViewUtils;

/**
 * One observer class serves three owners. The kind picks both the branch and the cast applied to
 * owner, so a kind that does not match the owner's real class fails with ClassCastException.
 * dialogRef lives across emissions, so a dialog created for one value can be dismissed for a later
 * one.
 */
public final class TaskStateObserver implements Observer {
    public final int kind;
    public final Ref.ObjectRef dialogRef;
    public final BaseBindingBottomSheet owner;

    @Override
    public final void onChanged(Object obj) {
        // Kind 0 handles the Integer scan state of a CleanFragment. Kind 1 handles the Boolean
        // refresh flag of a PaymentDetailFragment. Any other kind handles the String path of an
        // ImporterDialog.
        switch (this.kind) {
            case 0:
                {
                    Ref.ObjectRef dialogRef = this.dialogRef;
                    CleanFragment cleanFragment = (CleanFragment) this.owner;
                    Integer state = (Integer) obj;
                    int defaultIndex = CleanFragment.DEFAULT_INDEX;
                    // State 0 opens the progress dialog and state 3 marks it as cancelling. States
                    // 2 and 4 close it and set selectedIndex back to -1, and 2 also re-sorts the
                    // list. Any other value, including null, does nothing. ScanFailureHandler
                    // posts 2 on normal completion and 4 on cancellation.
                    if (state == null || state.intValue() != 0) {
                        if (state == null || state.intValue() != 3) {
                            androidx.lifecycle.h0_2<Integer> stateData;
                            Integer resetState;
                            if (state == null || state.intValue() != 4) {
                                if (state == null || state.intValue() != 2) {
                                    return;
                                }
                                // dialogRef stays null if state 0 was never observed, hence the
                                // null check before dismissing.
                                BaseDialog progressDialog = (androidx.appcompat.app.b_2) dialogRef.element;
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                // The copy must be taken before the in-place sort, because it is
                                // the old list the sorted one is diffed against. Without it both
                                // sides would be the same list and no change would reach the
                                // adapter.
                                ArrayList copyItemList = new ArrayList<>(cleanFragment.getViewModel().getItems());
                                List items = cleanFragment.getViewModel().getItems();
                                // Lists of zero or one item are already in order, so the sort is
                                // skipped.
                                if (items.size() > 1) {
                                    CollectionsKt.sortWith(items, new ItemComparator<>(cleanFragment));
                                }
                                // Diffs the previous item list against the sorted one and dispatches the changes to the adapter.
                                ItemDiffCallback itemDiffCallback = new ItemDiffCallback(copyItemList, cleanFragment);
                                // These two sizes bound everything that follows. The first range
                                // on the stack covers both lists in full.
                                int oldListSize = itemDiffCallback.d();
                                int newListSize = itemDiffCallback.c();
                                ArrayList snakes = new ArrayList<>();
                                ArrayList stack = new ArrayList<>();
                                stack.add(new androidx.recyclerview.widget.n_2.e_2(oldListSize, newListSize));
                                // max offsets every diagonal k to the array index max + k so that
                                // negative diagonals stay in bounds. Each array holds 2 * max
                                // slots. Example: 3 old and 5 new items give max = 2 + 8 = 10 and
                                // arrays of 20.
                                int max = Math.abs(oldListSize - newListSize) + (oldListSize + newListSize);
                                int arraySize = max * 2;
                                int[] forward = new int[arraySize];
                                int[] backward = new int[arraySize];
                                ArrayList rangePool = new ArrayList<>();
                                // Ranges are processed depth-first from a stack instead of by
                                // recursion. Each popped range is either split around its middle
                                // snake into a left and a right range, or, when it has no snake,
                                // returned to rangePool.
                                while (!stack.isEmpty()) {
                                    androidx.recyclerview.widget.n_2.e_2 range = (androidx.recyclerview.widget.n_2.e_2) stack.remove(stack.size()
                                            - 1);
                                    int oldStart = range.a;
                                    int oldEnd = range.b;
                                    int newStart = range.c;
                                    int newEnd = range.d;
                                    int oldRangeSize = oldEnd - oldStart;
                                    int newRangeSize = newEnd - newStart;
                                    androidx.recyclerview.widget.n_2.f_2 snake;
                                    findSnake: {
                                        // A range with no old or no new items has no common run,
                                        // so snake stays null and the range is recycled.
                                        if (oldRangeSize >= 1 && newRangeSize >= 1) {
                                            // delta is the diagonal the backward search is centred
                                            // on. dLimit bounds the rounds of search, half the
                                            // combined size rounded up. Example: 3 old and 4 new
                                            // items give delta = -1 and dLimit = 4.
                                            int delta = oldRangeSize - newRangeSize;
                                            int dLimit = (oldRangeSize + newRangeSize + 1) / 2;
                                            int fillStart = max - dLimit - 1;
                                            int fillEnd = max + dLimit + 1;
                                            // Only the slots this range can touch are reset.
                                            // Forward starts at x = 0 on every diagonal and
                                            // backward at x = oldRangeSize, shifted by delta.
                                            Arrays.fill(forward, fillStart, fillEnd, 0);
                                            Arrays.fill(backward, fillStart + delta, fillEnd + delta, oldRangeSize);
                                            int checkInForward;
                                            // The two searches can only meet after a forward step
                                            // when delta is odd, and after a backward step when it
                                            // is even. For negative odd delta, delta % 2 is -1,
                                            // which still counts as odd here.
                                            if (delta % 2 != 0) {
                                                checkInForward = 1;
                                            } else {
                                                checkInForward = 0;
                                            }
                                            int d = 0;
                                            // Round d extends the forward search on diagonals -d
                                            // to d in steps of 2, then the backward search on the
                                            // same diagonals shifted by delta. The first overlap
                                            // found yields the snake.
                                            searchLoop: while (d <= dLimit) {
                                                int minusD = -d;
                                                int k = minusD;
                                                boolean reverse;
                                                while (true) {
                                                    if (k > d) {
                                                        int backK = minusD;
                                                        while (true) {
                                                            if (backK > d) {
                                                                d++;
                                                                continue searchLoop;
                                                            }
                                                            int backDiagonal = backK + delta;
                                                            int backX;
                                                            boolean backRemoval;
                                                            // The outermost backward diagonals have only one
                                                            // neighbour. Otherwise the neighbour that reached
                                                            // the smaller x is followed, and coming from k + 1
                                                            // also steps back one old item, marked as a removal.
                                                            if (backDiagonal != d + delta) {
                                                                if (backDiagonal != minusD + delta) {
                                                                    int backBase = max + backDiagonal;
                                                                    if (backward[backBase - 1] < backward[backBase + 1]) {
                                                                        backX = backward[max + backDiagonal - 1];
                                                                        backRemoval = false;
                                                                    } else {
                                                                        backX = backward[max + backDiagonal + 1] - 1;
                                                                        backRemoval = true;
                                                                    }
                                                                } else {
                                                                    backX = backward[max + backDiagonal + 1] - 1;
                                                                    backRemoval = true;
                                                                }
                                                            } else {
                                                                backX = backward[max + backDiagonal - 1];
                                                                backRemoval = false;
                                                            }
                                                            int backY = backX - backDiagonal;
                                                            // Slide back over equal items while both offsets
                                                            // stay above the range start.
                                                            for (; backX > 0 && backY > 0
                                                                    && itemDiffCallback.b(oldStart + backX - 1, newStart + backY - 1); backX--, backY--) {}
                                                            int backIndex = max + backDiagonal;
                                                            backward[backIndex] = backX;
                                                            // Only even delta is checked here. A backward x at
                                                            // or below the forward x on the same diagonal means
                                                            // the paths overlap. The snake then runs from the
                                                            // backward x to the forward x and is flagged
                                                            // reverse.
                                                            if (checkInForward == 0 && backDiagonal >= minusD && backDiagonal <= d && forward[backIndex] >= backX) {
                                                                snake = new androidx.recyclerview.widget.n_2.f_2();
                                                                int backSnakeX = backward[backIndex];
                                                                snake.a = backSnakeX;
                                                                snake.b = backSnakeX - backDiagonal;
                                                                snake.c = forward[backIndex] - backSnakeX;
                                                                snake.d = backRemoval;
                                                                reverse = true;
                                                                break;
                                                            }
                                                            backK += 2;
                                                        }
                                                        break;
                                                    }
                                                    int x;
                                                    boolean removal;
                                                    // Diagonal -d can only come from k + 1, and diagonal
                                                    // d only from k - 1. Otherwise the neighbour with
                                                    // the larger x wins. Coming from k - 1 adds one old
                                                    // item, marked as a removal.
                                                    if (k != minusD) {
                                                        if (k != d) {
                                                            int forwardBase = max + k;
                                                            int leftX = forward[forwardBase - 1];
                                                            removal = true;
                                                            if (leftX < forward[forwardBase + 1]) {
                                                                x = forward[max + k + 1];
                                                                removal = false;
                                                            } else {
                                                                x = forward[max + k - 1] + 1;
                                                            }
                                                        } else {
                                                            removal = true;
                                                            x = forward[max + k - 1] + 1;
                                                        }
                                                    } else {
                                                        x = forward[max + k + 1];
                                                        removal = false;
                                                    }
                                                    int y = x - k;
                                                    // Slide forward over equal items, bounded by both
                                                    // range sizes.
                                                    for (; x < oldRangeSize && y < newRangeSize && itemDiffCallback.b(oldStart + x, newStart + y); x++, y++) {}
                                                    int forwardIndex = max + k;
                                                    forward[forwardIndex] = x;
                                                    // An overlap counts here only for odd delta, on
                                                    // diagonals delta - (d - 1) to delta + (d - 1) that
                                                    // the backward search has already reached.
                                                    if (checkInForward == 0 || k < delta - d + 1 || k > delta + d - 1
                                                            || x < backward[forwardIndex]) {
                                                        k += 2;
                                                        continue;
                                                    }
                                                    snake = new androidx.recyclerview.widget.n_2.f_2();
                                                    int snakeX = backward[forwardIndex];
                                                    snake.a = snakeX;
                                                    snake.b = snakeX - k;
                                                    snake.c = forward[forwardIndex] - snakeX;
                                                    snake.d = removal;
                                                    reverse = false;
                                                    break;
                                                }
                                                snake.e = reverse;
                                                break findSnake;
                                            }
                                            // Reached only when no overlap appears within dLimit
                                            // rounds. With a comparison that answers consistently,
                                            // the two searches meet before that.
                                            throw new IllegalStateException("DiffUtil hit an unexpected case while trying to calculate the optimal path. Please make sure your data is not changing during the diff calculation.");
                                        }
                                        snake = null;
                                    }
                                    // Snakes of length 0 are not kept as matches but still split
                                    // the range. Their start is then moved from range-relative to
                                    // absolute positions.
                                    if (snake != null) {
                                        if (snake.c > 0) {
                                            snakes.add(snake);
                                        }
                                        snake.a += range.a;
                                        snake.b += range.c;
                                        androidx.recyclerview.widget.n_2.e_2 leftRange;
                                        if (rangePool.isEmpty()) {
                                            leftRange = new androidx.recyclerview.widget.n_2.e_2();
                                        } else {
                                            leftRange = (androidx.recyclerview.widget.n_2.e_2) rangePool.remove(rangePool.size() - 1);
                                        }
                                        leftRange.a = range.a;
                                        leftRange.c = range.c;
                                        int leftOldEnd;
                                        int leftNewEnd;
                                        // The left range ends where the snake starts. For a
                                        // forward snake, the single insertion or removal step
                                        // leading into it is cut off as well.
                                        if (snake.e) {
                                            leftOldEnd = snake.a;
                                            leftRange.b = leftOldEnd;
                                            leftNewEnd = snake.b;
                                        } else if (!snake.d) {
                                            leftRange.b = snake.a;
                                            leftNewEnd = snake.b - 1;
                                        } else {
                                            leftOldEnd = snake.a - 1;
                                            leftRange.b = leftOldEnd;
                                            leftNewEnd = snake.b;
                                        }
                                        leftRange.d = leftNewEnd;
                                        stack.add(leftRange);
                                        int snakeSize;
                                        int rightOldStart;
                                        int rightNewStart;
                                        // The right range starts after the snake. After a reverse
                                        // snake, one more new or old item is skipped for the
                                        // backward step that followed it.
                                        if (snake.e) {
                                            if (!snake.d) {
                                                int snakeStart = snake.a;
                                                int size = snake.c;
                                                range.a = snakeStart + size;
                                                rightNewStart = snake.b + size + 1;
                                            } else {
                                                int snakeStart = snake.a;
                                                snakeSize = snake.c;
                                                rightOldStart = snakeStart + snakeSize + 1;
                                                range.a = rightOldStart;
                                                rightNewStart = snake.b + snakeSize;
                                            }
                                        } else {
                                            int snakeStart = snake.a;
                                            snakeSize = snake.c;
                                            rightOldStart = snakeStart + snakeSize;
                                            range.a = rightOldStart;
                                            rightNewStart = snake.b + snakeSize;
                                        }
                                        range.c = rightNewStart;
                                        stack.add(range);
                                    } else {
                                        // Pooled ranges are reused as left ranges, saving one
                                        // allocation per split.
                                        rangePool.add(range);
                                    }
                                }
                                // Depth-first splitting emits snakes out of list order, so they
                                // are sorted before the result is built.
                                Collections.sort(snakes, androidx.recyclerview.widget.n_2.a);
                                androidx.recyclerview.widget.n_2.c diffResult = new androidx.recyclerview.widget.n_2.c(itemDiffCallback,
                                        snakes, forward, backward);
                                RecyclerView.e_2 adapter = cleanFragment.getAdapter();
                                androidx.recyclerview.widget.b_2 adapterCallback = new androidx.recyclerview.widget.b_2(adapter);
                                androidx.recyclerview.widget.c batchingCallback;
                                if ((Object) adapterCallback instanceof androidx.recyclerview.widget.c) {
                                    batchingCallback = (androidx.recyclerview.widget.c) (Object) adapterCallback;
                                } else {
                                    batchingCallback = new androidx.recyclerview.widget.c(adapterCallback);
                                }
                                ArrayList postponedUpdates = new ArrayList<>();
                                // Dispatch starts at the end of both lists and walks the snakes
                                // from last to first. Each change is therefore issued above
                                // positions that are still unshifted.
                                int posOld = diffResult.e;
                                int posNew = diffResult.f;
                                for (int snakeIndex = snakes.size() - 1; snakeIndex >= 0; snakeIndex--) {
                                    androidx.recyclerview.widget.n_2.f_2 snake = diffResult.a.get(snakeIndex);
                                    int snakeSize = snake.c;
                                    int endX = snake.a + snakeSize;
                                    int endY = snake.b + snakeSize;
                                    // Items between this snake's end and the cursor exist only on
                                    // the old side. When diffResult.g is false they go out as one
                                    // call for the whole span. Otherwise each item is handled by
                                    // its own status.
                                    if (endX < posOld) {
                                        int count = posOld - endX;
                                        if (!diffResult.g) {
                                            batchingCallback.a(endX, count);
                                        } else {
                                            count--;
                                            for (; count >= 0; count--) {
                                                int[] oldStatuses = diffResult.b;
                                                int position = endX + count;
                                                int flags = oldStatuses[position];
                                                // The low five bits hold the status and flags >> 5
                                                // holds the partner position. Status 16 queues a
                                                // pending entry. Status 4 and 8 resolve against the
                                                // queue through the partner, and 4 also sends a
                                                // one-item call. Status 0 is a plain single step,
                                                // and any other value throws.
                                                int status = flags & 0x1f;
                                                if (status != 0) {
                                                    if (status != 4 && status != 8) {
                                                        if (status != 16) {
                                                            throw new IllegalStateException(androidx.activity.r_2.i("unknown flag for pos ",
                                                                    position, " ").append(Long.toBinaryString(status)).toString());
                                                        }
                                                        postponedUpdates.add(new androidx.recyclerview.widget.n_2.d_2(position, position, true));
                                                    } else {
                                                        androidx.recyclerview.widget.n_2.d_2 update = androidx.recyclerview.widget.n_2.c.b(flags
                                                                >> 5, postponedUpdates, false);
                                                        batchingCallback.b(position, update.b - 1);
                                                        if (status == 4) {
                                                            int changedPosition = update.b - 1;
                                                            diffResult.d.getClass();
                                                            batchingCallback.d(changedPosition, 1, null);
                                                        }
                                                    }
                                                } else {
                                                    // After a plain single step on the old side, every
                                                    // pending position moves down by one so it still
                                                    // points at the same item.
                                                    batchingCallback.a(position, 1);
                                                    Iterator iterator = postponedUpdates.iterator();
                                                    while (iterator.hasNext()) {
                                                        ((androidx.recyclerview.widget.n_2.d_2) iterator.next()).b--;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // New-only items are dispatched at endX, the old-list point
                                    // where they land, because everything above it is already
                                    // handled.
                                    if (endY < posNew) {
                                        int count = posNew - endY;
                                        if (!diffResult.g) {
                                            batchingCallback.c(endX, count);
                                        } else {
                                            while (--count >= 0) {
                                                int[] newStatuses = diffResult.c;
                                                int position = endY + count;
                                                int flags = newStatuses[position];
                                                int status = flags & 0x1f;
                                                if (status != 0) {
                                                    if (status != 4 && status != 8) {
                                                        if (status != 16) {
                                                            throw new IllegalStateException(androidx.activity.r_2.i("unknown flag for pos ",
                                                                    position, " ").append(Long.toBinaryString(status)).toString());
                                                        }
                                                        postponedUpdates.add(new androidx.recyclerview.widget.n_2.d_2(position, endX,
                                                                false));
                                                        continue;
                                                    }
                                                    batchingCallback.b(androidx.recyclerview.widget.n_2.c.b(flags >> 5, postponedUpdates, true).b,
                                                            endX);
                                                    if (status == 4) {
                                                        diffResult.d.getClass();
                                                        batchingCallback.d(endX, 1, null);
                                                    }
                                                    continue;
                                                }
                                                // After a plain single step on the new side, every
                                                // pending position moves up by one.
                                                batchingCallback.c(endX, 1);
                                                Iterator iterator = postponedUpdates.iterator();
                                                while (iterator.hasNext()) {
                                                    ((androidx.recyclerview.widget.n_2.d_2) iterator.next()).b++;
                                                }
                                            }
                                        }
                                    }
                                    // Inside a snake, only items whose status is 2 get a one-item
                                    // call at their own position.
                                    while (--snakeSize >= 0) {
                                        int[] oldStatuses = diffResult.b;
                                        int position = snake.a + snakeSize;
                                        if ((oldStatuses[position] & 0x1f) == 2) {
                                            diffResult.d.getClass();
                                            batchingCallback.d(position, 1, null);
                                        }
                                    }
                                    // The cursor moves to the start of this snake, ready for the
                                    // snake before it.
                                    posOld = snake.a;
                                    posNew = snake.b;
                                }
                                batchingCallback.e();
                                // Labels are refreshed only after the reordered list has been
                                // dispatched.
                                cleanFragment.updateSizeLabels();
                                stateData = cleanFragment.getViewModel().selectedIndex;
                                resetState = -1;
                            } else {
                                BaseDialog progressDialog = (androidx.appcompat.app.b_2) dialogRef.element;
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                // A cancelled scan only shows a message; the list keeps its
                                // current order.
                                androidx.activity.q_2.p0(0, R.string.cancelled);
                                stateData = cleanFragment.getViewModel().selectedIndex;
                                resetState = -1;
                            }
                            stateData.j(resetState);
                        } else {
                            // -2 is the platform's negative-button id. The button is disabled so
                            // cancelling cannot be requested again while the scan winds down.
                            androidx.appcompat.app.b_2 dialog = (androidx.appcompat.app.b_2) dialogRef.element;
                            if (dialog != null) {
                                Button button = dialog.h(-2);
                                if (button != null) {
                                    button.setEnabled(false);
                                    button.setText(AppUtils.getApp().getString(R.string.cancelling));
                                }
                            }
                        }
                    } else {
                        // The new dialog is stored in dialogRef so states 2, 3 and 4 can reach it
                        // later.
                        DialogBuilder builder = AppUtils.newDialogBuilder(cleanFragment.J(), null);
                        String msg = AppUtils.getApp().getString(R.string.calculating);
                        builder.params.message = msg;
                        builder.prepare();
                        androidx.appcompat.app.b_2 dialog = builder.create();
                        dialogRef.element = dialog;
                        View cancelButton = dialog.h(-2);
                        if (cancelButton != null) {
                            cancelButton.setOnClickListener(new ToolbarClickListener(cleanFragment, 1));
                        }
                    }
                    return;
                }
            case 1:
                {
                    Ref.ObjectRef dialogRef = this.dialogRef;
                    androidx.fragment.app.p_2 paymentDetailFragment = (PaymentDetailFragment) this.owner;
                    Boolean refreshing = (Boolean) obj;
                    int defaultFlag = PaymentDetailFragment.DEFAULT_FLAG;
                    // Unboxing a null Boolean throws NullPointerException, so this value must not
                    // be null. Each true creates and stores a new dialog, and false dismisses
                    // whichever one was stored last.
                    if (refreshing) {
                        DialogBuilder builder = AppUtils.newDialogBuilder(paymentDetailFragment.J(), null);
                        builder.setMessage(R.string.refresh_state);
                        dialogRef.element = builder.create();
                    } else {
                        Dialog dialog = (Dialog) dialogRef.element;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    return;
                }
            default:
                {
                    Ref.ObjectRef dialogRef = this.dialogRef;
                    ImporterDialog importerDialog = (ImporterDialog) this.owner;
                    String path = (String) obj;
                    int initialIndex = ImporterDialog.initialIndex;
                    // A null path is ignored and any open dialog stays up.
                    if (path != null) {
                        BaseDialog progressDialog = (androidx.appcompat.app.b_2) dialogRef.element;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ViewUtils.showTextDialog(importerDialog.J(), path).setOnDismissListener(new WbkImporterDismissListener(importerDialog, 1));
                    }
                    return;
                }
        }
    }

    public TaskStateObserver(Ref.ObjectRef dialogRef, BaseBindingBottomSheet owner, int kind) {
        this.kind = kind;
        this.dialogRef = dialogRef;
        this.owner = owner;
    }
}
